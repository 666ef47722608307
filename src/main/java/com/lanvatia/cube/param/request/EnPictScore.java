package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.RefText;

import org.json.JSONObject;

/**
 * <strong>英文看图说话评测参数打包</strong>.
 * [coreType: 看图说话评测类型,{@link CoreType#en_pict_exam}],默认[rank: 评测结果是100分制(rank100)]
 * [userId: 用户id],默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [openRefText: 英文开放式参考文本参数,{@link RefText}]
 */
public class EnPictScore extends OpenParam {

	/**
	 * The defaults for rank, userId, res, attachAudioUrl and precision come from the OpenParam
	 * constructor, which runs before this body.
	 */
	public EnPictScore(RefText openRefText) {
		setCoreType(CoreType.en_pict_exam);
		setOpenRefText(openRefText);
	}

	@Override
	public JSONObject toJsonObject() {
		return super.toJsonObject();
	}

}
