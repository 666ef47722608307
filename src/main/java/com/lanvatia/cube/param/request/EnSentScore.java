/*
 * Builds the sentence-scoring request, taking the reference either as a RefText object (text mode)
 * or as a plain string. It owns a SentResult and a SentContiSpeech whose settings are reached
 * through pass-through accessors, and toJsonObject adds relaxation_factor, a result object and a
 * contispeech object to the JSON built by TextParam.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Continue;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.pattern.RefText;
import com.lanvatia.cube.pattern.SentContiSpeech;
import com.lanvatia.cube.pattern.SentResult;

import org.json.JSONObject;

/**
 * <strong>英文句子评测参数打包</strong>.
 * 句子评测参数
 * [coreType: 句子评测类型,{@link CoreType#en_sent_score}]
 * refText: 句子评测文本参数,传入{@link RefText}时使用textMode,传入字符串时使用普通文本
 * [rank: 评测结果是100分制(rank100),{@link Rank#rank100}]
 * [relaxationFactor: 偏差修正参数,取值[-10,10]]
 *
 * 结果个性化参数{@link SentResult}
 * [isResultDetailsRaw: 结果细节性参数]
 * [isResultDetailsSym: 结果细节性参数]
 *
 * 连读组件参数{@link SentContiSpeech}
 * [useOnlyConti: 仅使用连读组件判句]
 * [conn: 连读组, {@link Continue}]
 * [noconn: 非连读组, {@link Continue}]
 *
 */
public class EnSentScore extends TextParam {

	/**
	 * Left at the int default 0 unless set; the setter keeps it within -10 to 10.
	 */
	private int relaxationFactor;
	private SentResult _sentResult;
	private SentContiSpeech _sentContiSpeech;

	private SentContiSpeech getSentContiSpeech() {
		return _sentContiSpeech;
	}

	private SentResult getSentResult() {
		return _sentResult;
	}

	private void setSentContiSpeech(SentContiSpeech sentContiSpeech) {
		this._sentContiSpeech = sentContiSpeech;
	}

	private void setSentResult(SentResult sentResult) {
		this._sentResult = sentResult;
	}

	public EnSentScore(RefText refText) {
		// With a null RefText nothing is set: text mode stays false, and core type, rank and both
		// helper objects stay null.
		if (refText != null) {
			setInTextMode(true);
			setCoreType(CoreType.en_sent_score);

			setTextModeRefText(refText);
			setRank(Rank.rank100);

			setSentResult(new SentResult());
			setSentContiSpeech(new SentContiSpeech());
		}
	}

	/**
	 * Plain-string form: refText goes into the base string field, and TextParam writes it as a
	 * string.
	 */
	public EnSentScore(String refText) {
		setInTextMode(false);
		setCoreType(CoreType.en_sent_score);
		setRefText(refText);
		setRank(Rank.rank100);

		setSentResult(new SentResult());
		setSentContiSpeech(new SentContiSpeech());
	}

	public Continue[] getContiSpeechConn() {
		return getSentContiSpeech().getConn();
	}

	public Continue[] getContiSpeechNoConn() {
		return getSentContiSpeech().getNoconn();
	}

	public int getRelaxationFactor() {
		return relaxationFactor;
	}

	public boolean isContiSpeechUseOnlyConti() {
		return getSentContiSpeech().isUseOnlyConti();
	}

	public boolean isResultDetailsRaw() {
		return getSentResult().isResultDetailsRaw();
	}

	public boolean isResultDetailsSym() {
		return getSentResult().isResultDetailsSym();
	}

	/**
	 * Reads the same useOnlyConti flag as isContiSpeechUseOnlyConti, and setResultUseContiSpeech
	 * writes it, so both pairs of accessors address one value.
	 */
	public boolean isResultUseContiSpeech() {
		return getSentContiSpeech().isUseOnlyConti();
	}

	public void setContiSpeechConn(Continue[] conn) {
		getSentContiSpeech().setConn(conn);
	}

	public void setContiSpeechNoConn(Continue[] noconn) {
		getSentContiSpeech().setNoconn(noconn);
	}

	public void setContiSpeechUseOnlyConti(boolean useOnlyConti) {
		getSentContiSpeech().setUseOnlyConti(useOnlyConti);
	}

	public void setRelaxationFactor(int relaxationFactor) {
		// Both ends are allowed: -10 and 10 pass, while -11 or 11 throw and leave the previous
		// value.
		if (relaxationFactor < -10 || relaxationFactor > 10) {
			String msg = "Invalid relaxationFactor.";
			throw new IllegalArgumentException(msg);
		}
		this.relaxationFactor = relaxationFactor;
	}

	public void setResultDetailsRaw(boolean isResultDetailsRaw) {
		getSentResult().setResultDetailsRaw(isResultDetailsRaw);
	}

	public void setResultDetailsSym(boolean isResultDetailsSym) {
		getSentResult().setResultDetailsSym(isResultDetailsSym);
	}

	public void setResultUseContiSpeech(boolean isResultUseContiSpeech) {
		getSentContiSpeech().setUseOnlyConti(isResultUseContiSpeech);
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		// Null from TextParam is passed on unchanged.
		if (json == null) {
			return null;
		}
		try {
			// relaxation_factor is always written, as 0 when never set.
			json.put("relaxation_factor", getRelaxationFactor());

			// 结果个性化参数
			if (_sentResult != null) {
				JSONObject jsonSentResult = getSentResult().toJsonObject();
				json.put("result", jsonSentResult);
			}

			// 获取句子评测连读组件用法参数
			if (_sentContiSpeech != null) {
				JSONObject jsonSentContiSpeech = getSentContiSpeech().toJsonObject();
				json.put("contispeech", jsonSentContiSpeech);
			}

		} catch (Exception e) {
			// Errors are only printed, so the caller may receive JSON holding just the fields put
			// before the failure.
			e.printStackTrace();
		}
		return json;
	}

}
