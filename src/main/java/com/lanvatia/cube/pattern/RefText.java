/*
 * Holds the reference text for a scoring request in one of two forms. The first is a WordList of
 * words with pronunciations, built directly or parsed from a string. The second is a set of
 * question, id, role, paragraph and LmText entries. Whenever a wordList is set, toJsonObject emits
 * that form and ignores the other fields.
 */
package com.lanvatia.cube.pattern;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefText {
	private String question; // 问题
	private String qid; // 句子id
	private String role; // 当前角色

	private List<LmText> lmTextList; // 语义组，全部为一组
	private String para; // 参考文本
	private WordList wordList;

	public RefText() {
	}

	public RefText(WordList wordList) {
		this.setWordList(wordList);
	}

	/**
	 * Parses "word:pron_pron" tokens separated by single spaces, where each pron is phonemes
	 * joined by "-". For example, "cat:k-ae-t_k-a-t" gives the word cat with two Pron arrays,
	 * [k,ae,t] and [k,a,t].
	 */
	public RefText(String refText) {
		if(refText != null) {
			String[] words = refText.split(" "); //以空格拆分单词
			if(words.length == 0) {
				return;
			}
			
			WordPron[] wordPrones = new WordPron[words.length];
			String[] word_prons; //分离发音
			for(int i = 0; i < words.length; i ++) {
				word_prons = words[i].split(":"); //格式为word:pron_pron，每次分离word，返回word和pron
				// A token without exactly one colon abandons parsing before setWordList and leaves
				// wordList null. So a plain sentence such as "hello world" produces no word list.
				if(word_prons.length != 2) {
					return;
				}
				
				String word = word_prons[0];
				
				String[] prons = word_prons[1].split("_"); //分离完word的pron
				if(prons.length == 0) {
					return;
				}
				
				Pron[] pron = new Pron[prons.length];
				for(int j = 0; j < prons.length; j ++) {
					pron[j] = new Pron(prons[j].split("-"));//以-分离单词的每个发音
				}
				
				wordPrones[i] = new WordPron(word, pron);//组合word和pron
			}
			
			setWordList(new WordList(wordPrones)); 
		}
	}
	
	public RefText(String qid, String role, List<LmText> lmTextList,
			String para, String question) {
		setQid(qid);
		setRole(role);
		setLmTextList(lmTextList);
		setPara(para);
		setQuestion(question);
	}

	public List<LmText> getLmTextList() {
		return lmTextList;
	}

	public String getPara() {
		return para;
	}

	public String getQid() {
		return qid;
	}

	public String getQuestion() {
		return question;
	}

	public String getRole() {
		return role;
	}

	public WordList getWordList() {
		return wordList;
	}

	public void setLmTextList(List<LmText> lmTextList) {
		this.lmTextList = lmTextList;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setWordList(WordList wordList) {
		this.wordList = wordList;
	}

	/**
	 * Any exception is printed and null returned. Otherwise keys are added only for non-null
	 * fields, and the lm array holds each entry's own toJsonObject result in list order.
	 */
	public JSONObject toJsonObject() {
		try {
			if(wordList != null) {
				return wordList.toJsonObject();
			}
			
			JSONObject j = new JSONObject();
			if (getQid() != null) {
				j.put("qid", getQid());
			}

			if (role != null) {
				j.put("role", getRole());
			}

			if (getLmTextList() != null) {
				JSONArray jArray = new JSONArray();
				JSONObject _j = null;
				for (LmText lt : lmTextList) {
					_j = lt.toJsonObject();
					//加入lm组中
					jArray.put(_j);
				}
				j.put("lm", jArray);
			}

			if (getPara() != null) {
				j.put("para", getPara());
			}

			if (getQuestion() != null) {
				j.put("question", getQuestion());
			}

			return j;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
