/*
 * Stand-in for the iFlytek evaluation demo's Sentence (com.iflytek.ise.result.entity, no served
 * artifact): the words of one sentence of an evaluation.
 */
package com.iflytek.ise.result.entity;

import java.util.ArrayList;

public class Sentence {
	public ArrayList<Word> words = new ArrayList<Word>();
}
