/*
 * Request for scenario open-ended scoring: sets its core type and reference text, and repeats the
 * same defaults that OpenParam's constructor has already applied, so the JSON comes entirely from
 * OpenParam.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.pattern.RefText;

import org.json.JSONObject;

/**
 * <strong>英文情景开放式评测参数打包</strong>.
 * [coreType: 情景开放式评测类型,{@link CoreType#en_scne_exam}],默认[rank: 评测结果是100分制(rank100)]
 * [userId: 用户id],默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [openRefText: 英文开放式参考文本参数,{@link RefText}]
 */
public class EnScneScore extends OpenParam {

	public EnScneScore(RefText openRefText) {
		setCoreType(CoreType.en_scne_exam);
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setRes(null);
		setAttachAudioUrl(true);
		setPrecision(1.0f);
		// A null openRefText makes OpenParam omit the refText key.
		setOpenRefText(openRefText);
	}

	@Override
	public JSONObject toJsonObject() {
		return super.toJsonObject();
	}

}
