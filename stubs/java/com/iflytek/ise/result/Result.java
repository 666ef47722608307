/*
 * Stand-in for the iFlytek evaluation demo's Result (com.iflytek.ise.result, no served artifact):
 * an evaluation read from its XML; scores run from 0 to 5.
 */
package com.iflytek.ise.result;

import com.iflytek.ise.result.entity.Sentence;

import java.util.ArrayList;

public class Result {
	public float total_score;
	public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
}
