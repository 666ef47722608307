/*
 * Holds four extension flags for a prediction request, all false after the instance initializer.
 * Each flag is serialised as 1 or 0 under its snake_case key.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONObject;

public class PredClientParams {

	private boolean extSubitemRank4;
	private boolean extWordDetails;
	private boolean extPhnDetails;
	private boolean extCurSnt;

	{
		setExtSubitemRank4(false);
		setExtWordDetails(false);
		setExtPhnDetails(false);
		setExtCurSnt(false);
	}

	public boolean isExtCurSnt() {
		return extCurSnt;
	}

	public boolean isExtPhnDetails() {
		return extPhnDetails;
	}

	public boolean isExtSubitemRank4() {
		return extSubitemRank4;
	}

	public boolean isExtWordDetails() {
		return extWordDetails;
	}

	public void setExtCurSnt(boolean extCurSnt) {
		this.extCurSnt = extCurSnt;
	}

	public void setExtPhnDetails(boolean extPhnDetails) {
		this.extPhnDetails = extPhnDetails;
	}

	public void setExtSubitemRank4(boolean extSubitemRank4) {
		this.extSubitemRank4 = extSubitemRank4;
	}

	public void setExtWordDetails(boolean extWordDetails) {
		this.extWordDetails = extWordDetails;
	}

	/**
	 * Returns a fresh object with all four keys present. Any exception is only printed, so the
	 * caller may get a partly filled object rather than an error.
	 */
	public JSONObject toJsonObject() {

		JSONObject j = null;
		try {
			j = new JSONObject();
			// For example, setting only extWordDetails gives ext_word_details 1 and the other
			// three keys 0.
			j.put("ext_subitem_rank4", isExtSubitemRank4() ? 1 : 0);
			j.put("ext_word_details", isExtWordDetails() ? 1 : 0);
			j.put("ext_phn_details", isExtPhnDetails() ? 1 : 0);
			j.put("ext_cur_snt", isExtCurSnt() ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}
}
