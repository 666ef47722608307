/*
 * Holds four static string keys for answer data and nothing else.
 */
package com.tv189.pearson.beans;

public class JsAnswerBeans {

	/**
	 * These are static but not final, so any code can reassign them and every reader sees the new
	 * value.
	 */
	public static String CHAR = "char";
	public static String CONTARR = "contArr";
	public static String SCORE = "score";
	public static String STARS = "stars";

	public JsAnswerBeans() {

	}

}
