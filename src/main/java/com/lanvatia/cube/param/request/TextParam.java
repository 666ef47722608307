/*
 * Adds the refText key to the base JSON, choosing between a RefText object and the plain string by
 * the isInTextMode flag.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.cube.pattern.RefText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>ScoreParam参数的refText扩展类型</strong>.
 * [refText: textMode时使用{@link RefText}对象, 否则使用字符串refText]
 */
public class TextParam extends ScoreParam {

	private boolean isInTextMode;

	private RefText textModeRefText; // textMode时使用此参数

	public RefText getTextModeRefText() {
		return textModeRefText;
	}

	public boolean isInTextMode() {
		return isInTextMode;
	}

	public void setInTextMode(boolean isInTextMode) {
		this.isInTextMode = isInTextMode;
	}

	public void setTextModeRefText(RefText refText) {
		textModeRefText = refText;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		try {
			// In text mode the RefText is serialized without a null check; in string mode a null
			// string makes org.json drop the key.
			if (isInTextMode()) {
				json.put("refText", (Object) getTextModeRefText().toJsonObject());
			} else {
				json.put("refText", (Object) getRefText());
			}

		} catch (JSONException e) {
			// Only JSONException is caught here, and it discards the whole request.
			return null;
		}
		return json;

	}

}
