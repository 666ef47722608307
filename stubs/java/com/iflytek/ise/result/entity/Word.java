/*
 * Stand-in for the iFlytek evaluation demo's Word (com.iflytek.ise.result.entity, no served
 * artifact): one word of an evaluation, its score (0..5) and its syllables (null when none came).
 */
package com.iflytek.ise.result.entity;

import java.util.ArrayList;

public class Word {
	public String content;
	public float total_score;
	public ArrayList<String> sylls;
}
