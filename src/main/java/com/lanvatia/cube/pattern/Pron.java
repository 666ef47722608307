package com.lanvatia.cube.pattern;

import org.a.a_2;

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
	 * Returns null, not an empty array, for a null or empty phoneme list. Null entries are
	 * skipped, and any failure leaves the array partly filled.
	 */
	public a_2 toJsonArray() {
		if(phonemes == null || phonemes.length == 0) {
			return null;
		}
		
		a_2 jary = new a_2();
		try {
			String phn;
			for(int i = 0; i < phonemes.length; i ++) {
				phn = phonemes[i];
				if(phn != null) jary.a(phn);
			}
			
		} catch (Exception e) {
		}
		return jary;
	}
}
