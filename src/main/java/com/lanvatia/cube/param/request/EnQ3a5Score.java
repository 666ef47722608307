package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.RefText;

/**
 * <strong>英文问答评测参数打包</strong>.
 * [coreType: 问答评测类型,{@link CoreType#en_q3a5_exam}],默认[rank: 评测结果是100分制(rank100)]
 * [userId: 用户id],默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [openRefText: 英文开放式参考文本参数,{@link RefText}]
 */
public class EnQ3a5Score extends OpenParam {

	/**
	 * The defaults for rank, userId, res, attachAudioUrl and precision come from the OpenParam
	 * constructor, which runs before this body.
	 */
	public EnQ3a5Score(RefText openRefText) {
		setCoreType(CoreType.en_q3a5_exam);
		setOpenRefText(openRefText);
	}

}
