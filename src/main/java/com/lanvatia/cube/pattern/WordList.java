/*
 * Wraps an array of word pronunciations and turns it into a JSON object holding a wordlist array,
 * with one entry per non-null element.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONArray;
import org.json.JSONObject;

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

	public JSONObject toJsonObject() {
		// Returns null, not an empty list, when there are no entries.
		if (wordProns == null || wordProns.length == 0)
			return null;
		JSONObject object = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < wordProns.length; i++) {
				WordPron wordPron = wordProns[i];
				if(wordPron!=null){
					array.put(wordPron.toJsonObject());
				}
			}
			object.put("wordlist", array);
		} catch (Exception e) {
		}
		return object;
	}
	
	

}
