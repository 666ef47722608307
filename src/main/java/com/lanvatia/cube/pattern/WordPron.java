package com.lanvatia.cube.pattern;

import org.json.JSONArray;
import org.json.JSONObject;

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
	 * @return the JSONObject
	 */
	public JSONObject toJsonObject() {
		// Returns null when word or prons is null. An empty prons array gives an object with
		// "word" but no "pron" key. Null prons are skipped. A thrown exception is swallowed and
		// the partly filled object is returned.
		if (word == null || prons == null)
			return null;
		JSONObject object = new JSONObject();
		try {
			object.put("word", (Object) word);
			if (prons.length != 0) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < prons.length; i++) {
					Pron pron = prons[i];
					if (pron != null) {
						array.put(pron.toJsonArray());
					}
				}
				object.put("pron", array);
			}
		} catch (Exception e) {
		}
		return object;
	}

}
