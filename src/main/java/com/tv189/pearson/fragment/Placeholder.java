package com.tv189.pearson.fragment;

/**
 * Has no fields or methods.
 */
class Placeholder {
}
