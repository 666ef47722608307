package com.lanvatia.cube.pattern;

import org.a.a_2;
import org.a.c;

/**
 * The Class WordPron.
 */
public class WordPron {

	/** The word. */
	private String word;

	/** The prons. */
	private Pron[] prons;

	/**
	 * Instantiates a new word pron.
	 */
	public WordPron() {

	}

	/**
	 * Instantiates a new word pron.
	 * 
	 * @param word
	 *            the word
	 * @param prons
	 *            the prons
	 */
	public WordPron(String word, Pron[] prons) {
		setWord(word);
		setProns(prons);
	}

	/**
	 * Gets the prons.
	 * 
	 * @return the prons
	 */
	public Pron[] getProns() {
		return prons;
	}

	/**
	 * Gets the word.
	 * 
	 * @return the word
	 */
	public String getWord() {
		return word;
	}

	/**
	 * Sets the prons.
	 * 
	 * @param prons
	 *            the new prons
	 */
	public void setProns(Pron[] prons) {
		this.prons = prons;
	}

	/**
	 * Sets the word.
	 * 
	 * @param word
	 *            the new word
	 */
	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * Json object.
	 * 
	 * @return the c
	 */
	public c toJsonObject() {
		// Returns null when word or prons is null. An empty prons array gives an object with
		// "word" but no "pron" key. Null prons are skipped. A thrown exception is swallowed and
		// the partly filled object is returned.
		if (word == null || prons == null)
			return null;
		c object = new c();
		try {
			object.a("word", (Object) word);
			if (prons.length != 0) {
				a_2 array = new a_2();
				for (int i = 0; i < prons.length; i++) {
					Pron pron = prons[i];
					if (pron != null) {
						array.a(pron.toJsonArray());
					}
				}
				object.a("pron", array);
			}
		} catch (Exception e) {
		}
		return object;
	}

}
