package com.lanvatia.cube.pattern;

import org.a.a_2;
import org.a.c;

public class WordList {

	private WordPron[] wordProns;

	public WordList() {

	}

	public WordList(WordPron[] wordProns) {
		setWordProns(wordProns);
	}

	public WordPron[] getWordProns() {
		return wordProns;
	}

	public void setWordProns(WordPron[] wordProns) {
		this.wordProns = wordProns;
	}

	/**
	 * Returns null for a null or empty array. Null entries are skipped, so the list can be shorter
	 * than the array. A thrown exception is swallowed and the object is returned as built so far.
	 */
	public c toJsonObject() {
		if (wordProns == null || wordProns.length == 0)
			return null;
		c object = new c();
		try {
			a_2 array = new a_2();
			for (int i = 0; i < wordProns.length; i++) {
				WordPron wordPron = wordProns[i];
				if(wordPron!=null){
					array.a(wordPron.toJsonObject());
				}
			}
			object.a("wordlist", array);
		} catch (Exception e) {
		}
		return object;
	}
	
	

}
