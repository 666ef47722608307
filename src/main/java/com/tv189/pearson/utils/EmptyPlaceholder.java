/*
 * Package-private class with no state and only an empty constructor.
 */
package com.tv189.pearson.utils;

class EmptyPlaceholder
{
    EmptyPlaceholder()
    {
    }
}
