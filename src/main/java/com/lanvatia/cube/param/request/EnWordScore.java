/*
 * Builds the English word-scoring request in either text mode (RefText) or plain-string form, sets
 * scoring defaults in the constructor, and adds relaxation_factor to the JSON produced by
 * TextParam.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.pattern.RefText;

import org.json.JSONObject;

/**
 * <strong>英文词语评测参数打包</strong>.
 * 词语评测参数
 * [coreType: 词语评测类型,{@link CoreType#en_word_score}]
 * refText: 词语评测文本参数,传入{@link RefText}时使用textMode,传入字符串时使用普通文本
 * userId: 用户id,默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [rank: 评测结果是100分制(rank100),{@link Rank#rank100}]
 * [relaxationFactor: [-10,10]为整数,默认[0]]
 */
public class EnWordScore extends TextParam {

	private int relaxationFactor;

	public EnWordScore(RefText refText) {
		// A null RefText skips every setter, leaving text mode off and core type, rank and refText
		// unset.
		if (refText != null) {
			setInTextMode(true);
			setTextModeRefText(refText);
			setCoreType(CoreType.en_word_score);
			setRank(Rank.rank100);
			setUserId(getConfig().getUserId());
			setPrecision(1.0f);
			setRes(null);
			setAttachAudioUrl(true);
			setRelaxationFactor(0);
		}
	}

	public EnWordScore(String refText) {
		setInTextMode(false);
		setCoreType(CoreType.en_word_score);
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setPrecision(1.0f);
		setRes(null);
		setAttachAudioUrl(true);
		setRelaxationFactor(0);
		setRefText(refText);
	}

	public int getRelaxationFactor() {
		return relaxationFactor;
	}

	public void setRelaxationFactor(int relaxationFactor) {
		// Inclusive range: 0 (the constructor default) and ±10 pass; 11 throws
		// IllegalArgumentException before the field changes.
		if (relaxationFactor < -10 || relaxationFactor > 10) {
			String msg = "Invalid relaxationFactor.";
			throw new IllegalArgumentException(msg);
		}
		this.relaxationFactor = relaxationFactor;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		if (json == null) {
			return null;
		}
		try {
			json.put("relaxation_factor", getRelaxationFactor());
		} catch (Exception e) {
			// A failure is only printed, and the base JSON is returned without relaxation_factor.
			e.printStackTrace();
		}
		return json;
	}

}
