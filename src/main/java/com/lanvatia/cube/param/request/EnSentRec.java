package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Rank;

/**
 * <strong>英文句子识别参数打包</strong>.
 * 句子识别参数
 * [coreType: 句子识别类型,{@link CoreType#en_sent_rec}]
 * refText: 句子识别文本
 * userId: 用户id,默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [rank: 评测结果是100分制(rank100),{@link Rank#rank100}]
 */
public class EnSentRec extends TextParam {

	public EnSentRec(String refText) {
		setInTextMode(false);
		setCoreType(CoreType.en_sent_rec);
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setPrecision(1.0f);
		setRes(null);
		setAttachAudioUrl(true);
		setRefText(refText);
	}

}
