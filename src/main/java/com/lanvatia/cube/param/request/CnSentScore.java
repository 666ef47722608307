package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Rank;

/**
 * <strong>中文句子评测参数打包</strong>.
 * 句子评测参数
 * [coreType: 句子评测类型,{@link CoreType#cn_sent_score}]
 * refText: 句子评测文本
 * userId: 用户id,默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [rank: 评测结果是100分制(rank100),{@link Rank#rank100}]
 */
public class CnSentScore extends TextParam {

	public CnSentScore(String refText) {
		setInTextMode(false);
		setCoreType(CoreType.cn_sent_score);
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setPrecision(1.0f);
		setRes(null);
		setAttachAudioUrl(true);
		setRefText(refText);
	}

}
