/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.tv189.pearson.kalaok;

class EmptyHolder {
}
