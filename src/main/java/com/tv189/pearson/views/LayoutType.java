/*
 * Names the layout manager kinds that LoadMoreScrollListener tells apart.
 */
package com.tv189.pearson.views;

public enum LayoutType {
	LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
}
