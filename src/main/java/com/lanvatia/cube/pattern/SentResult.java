/*
 * Builds the sentence-result options: a contispeech flag written as 1 or 0 and a nested details
 * object owned by this instance. The raw and sym flags of that object are read and written only
 * through the wrapper methods here.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SentResult {
	static final String TAG = "SentResult";
	private boolean useContiSpeech;
	private SentResultDetails _sentResultDetails;

	{
		setUseContiSpeech(false);
		setResultDetailParam(new SentResultDetails());
	}

	private SentResultDetails getResultDetailParam() {
		return _sentResultDetails;
	}

	private void setResultDetailParam(SentResultDetails resultDetailParam) {
		this._sentResultDetails = resultDetailParam;
	}

	public boolean isResultDetailsRaw() {
		return getResultDetailParam().isRaw();
	}

	public boolean isResultDetailsSym() {
		return getResultDetailParam().isSym();
	}

	public boolean isUseContiSpeech() {
		return useContiSpeech;
	}

	public void setResultDetailsRaw(boolean b) {
		getResultDetailParam().setRaw(b);
	}

	public void setResultDetailsSym(boolean b) {
		getResultDetailParam().setSym(b);
	}

	public void setUseContiSpeech(boolean useContiSpeech) {
		this.useContiSpeech = useContiSpeech;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("use_contispeech", isUseContiSpeech() ? 1 : 0);
		// The initializer always creates the details object and its setter is private, so the
		// "details" key is always present.
		if(_sentResultDetails != null) {
			j.put("details", getResultDetailParam().toJsonObject());
		}
		return j;
	}
}
