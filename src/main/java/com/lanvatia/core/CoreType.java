package com.lanvatia.core;

import com.lanvatia.core.mini.Core;

/**
 * 引擎支持的评测、合成类型.
 * type: 资源文件夹(或zip包)名称, 也是请求参数coreType的取值
 * value: 类型标识, 见{@link Core}中的CORE_*常量
 */
public enum CoreType {

	en_word_score("en.word.score", Core.CORE_EN_WORD_SCORE),
	en_sent_score("en.sent.score", Core.CORE_EN_SENT_SCORE),
	en_pred_score("en.pred.score", Core.CORE_EN_PRED_SCORE),
	cn_word_score("cn.word.score", Core.CORE_CN_WORD_SCORE),
	cn_sent_score("cn.sent.score", Core.CORE_CN_SENT_SCORE),
	en_sent_rec("en.sent.rec", Core.CORE_EN_SENT_REC),
	en_sent_syn("en.sent.syn", Core.CORE_EN_SENT_SYNTH),
	cn_sent_syn("cn.sent.syn", Core.CORE_CN_SENT_SYNTH),
	en_strn_exam("en.strn.exam", Core.CORE_EN_STRN_EXAM),
	en_scne_exam("en.scne.exam", Core.CORE_EN_SCNE_EXAM),
	en_pqan_exam("en.pqan.exam", Core.CORE_EN_PQAN_EXAM),
	en_q3a5_exam("en.q3a5.exam", Core.CORE_EN_Q3A5_EXAM),
	en_oesy_exam("en.oesy.exam", Core.CORE_EN_OESY_EXAM),
	en_pict_exam("en.pict.exam", Core.CORE_EN_PICT_EXAM),
	en_prtl_exam("en.prtl.exam", Core.CORE_EN_PRTL_EXAM);

	private final String type;
	private final int value;

	CoreType(String type, int value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the type string; it is the key of the type in the native section of the create
	 * parameters.
	 */
	@Override
	public String toString() {
		return type;
	}
}
