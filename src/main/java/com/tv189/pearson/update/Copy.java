package com.tv189.pearson.update;

/**
 * Marker type with no methods; it only bounds the generic copy parameters.
 */
public interface Copy {
}
