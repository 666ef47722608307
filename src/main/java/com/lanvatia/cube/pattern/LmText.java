/*
 * Plain holder for one language-model entry with text, answer, active and role strings, turned
 * into a JSON object by toJsonObject. RefText collects these into its "lm" array.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONObject;

public class LmText {
	private String answer;
	private String role;
	private String active;
	private String text;

	public String getActive() {
		return active;
	}

	public String getAnswer() {
		return answer;
	}

	public String getRole() {
		return role;
	}

	public String getText() {
		return text;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setText(String text) {
		this.text = text;
	}

	public LmText() {

	}

	public LmText(String text, String answer) {
		setText(text);
		setAnswer(answer);
	}

	public LmText(String text, String answer, String active, String role) {
		setText(text);
		setAnswer(answer);
		setActive(active);
		setRole(role);
	}

	/**
	 * Only non-null fields become keys, so an empty LmText yields {}. Any exception is printed and
	 * null is returned to the caller instead of being thrown.
	 */
	public JSONObject toJsonObject() {
		try {
			JSONObject j = new JSONObject();

			if (getText() != null) {
				j.put("text", getText());
			}

			if (getAnswer() != null) {
				j.put("answer", getAnswer());
			}

			if (getActive() != null) {
				j.put("active", getActive());
			}

			if (getRole() != null) {
				j.put("role", getRole());
			}
			return j;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
