/*
 * Base for open-ended scoring requests. Its constructor applies the shared defaults that the
 * En*Score subclasses build on, and toJsonObject adds the optional refText object to the base
 * JSON.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.pattern.RefText;

import org.json.JSONObject;

/**
 * <strong>开放式评测基类型</strong>.
 * 开放式评测参数基类型
 *
 * [openRefText: 英文开放式句子评测参数,对象{@link RefText}]
 * attachAudioUrl: 默认[true]
 * res: 默认[null]
 * precision: 默认[1.0]
 * rank: 开放式评测结果得分,默认[rank100]
 * userId: 用户id,默认[AIConfig:userId]
 *
 */
public class OpenParam extends ScoreParam {

	private RefText openRefText;

	public OpenParam() {
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setRes(null);
		setAttachAudioUrl(true);
		setPrecision(1.0f);
	}

	public RefText getOpenRefText() {
		return openRefText;
	}

	public void setOpenRefText(RefText openRefText) {
		this.openRefText = openRefText;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		if (json == null) {
			return null;
		}
		try {
            if (getOpenRefText() != null) {
                json.put("refText", getOpenRefText().toJsonObject());
            }
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the sentence and prediction types, a failure while adding refText discards
			// the whole request and returns null.
			return null;
		}
		return json;
	}

}
