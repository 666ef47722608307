/*
 * Stand-in for UMeng's SnsPlatform (com.umeng.socialize.shareboard, no served artifact): one entry
 * of the share board; mShowWord is the word it shows.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
	public String mShowWord;

	public SnsPlatform(String showWord) {
		mShowWord = showWord;
	}
}
