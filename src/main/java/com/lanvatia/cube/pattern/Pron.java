/*
 * Wraps one pronunciation as an array of phoneme strings and converts it to a JSONArray.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONArray;

public class Pron {
	private String[] phonemes;

	public Pron() {
	}

	public Pron(String[] phoneme) {
		setPhoneme(phoneme);
	}

	public String[] getPhoneme() {
		return phonemes;
	}

	public void setPhoneme(String[] phoneme) {
		this.phonemes = phoneme;
	}

	/**
	 * Null or empty input returns null rather than an empty array. Null elements are skipped, so
	 * {"a", null, "b"} gives ["a","b"].
	 */
	public JSONArray toJsonArray() {
		if(phonemes == null || phonemes.length == 0) {
			return null;
		}
		
		JSONArray jary = new JSONArray();
		try {
			String phn;
			for(int i = 0; i < phonemes.length; i ++) {
				phn = phonemes[i];
				if(phn != null) jary.put(phn);
			}
			
		} catch (Exception e) {
		}
		return jary;
	}
}
