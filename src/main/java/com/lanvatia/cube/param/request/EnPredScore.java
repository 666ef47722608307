/*
 * Builds the request for predicted-sentence scoring. The constructor fixes core type, rank,
 * precision, audio-URL flag and user id, and holds a PredClientParams whose flags are exposed
 * through pass-through accessors. toJsonObject extends the base JSON with a refText object made of
 * qid and lm, plus a client_params object.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.PredClientParams;
import com.lanvatia.cube.pattern.Rank;

import org.json.JSONObject;

/**
 * <strong>英文句子预测评测参数打包</strong>.
 * [coreType: 预测句子评测类型,{@link CoreType#en_pred_score}]
 * [userId: 用户id],默认[AIConfig:userId]
 * attachAudioUrl,默认[true]
 * res,默认[null]
 * precision,默认[1.0]
 * [rank: 评测结果是100分制(rank100),{@link Rank#rank100}]
 * [lm: 词典名称string]
 * [qid: 题目ID string],默认[null]
 * [clientParams: 句子预测附加的请求参数,{@link com.lanvatia.cube.pattern.PredClientParams}]
 */
public class EnPredScore extends ScoreParam {

	private String lm;
	private String qid;

	/**
	 * Created in the constructor and set nowhere else, since its setter is private, so the
	 * client-params accessors below dereference it without a null check.
	 */
	private PredClientParams _predClientParams;

	private PredClientParams getPredClientParams() {
		return _predClientParams;
	}

	private void setPredClientParams(PredClientParams predClientParams) {
		this._predClientParams = predClientParams;
	}

	public EnPredScore(String lm) {
		setCoreType(CoreType.en_pred_score);
		setPrecision(1.0f);
		setLm(lm);
		setQid(null);
		setRank(Rank.rank100);
		setUserId(getConfig().getUserId());
		setRes(null);
		setAttachAudioUrl(true);

		setPredClientParams(new PredClientParams());
	}

	public String getLm() {
		return lm;
	}

	public String getQid() {
		return qid;
	}

	public boolean isClientParamsExtCurSnt() {
		return getPredClientParams().isExtCurSnt();
	}

	public boolean isClientParamsExtPhnDetails() {
		return getPredClientParams().isExtPhnDetails();
	}

	public boolean isClientParamsExtSubitemRank4() {
		return getPredClientParams().isExtSubitemRank4();
	}

	public boolean isClientParamsExtWordDetails() {
		return getPredClientParams().isExtWordDetails();
	}

	public void setClientParamsExtCurSnt(boolean extCurSnt) {
		getPredClientParams().setExtCurSnt(extCurSnt);
	}

	public void setClientParamsExtPhnDetails(boolean extPhnDetails) {
		getPredClientParams().setExtPhnDetails(extPhnDetails);
	}

	public void setClientParamsExtSubitemRank4(boolean extSubItemRank4) {
		getPredClientParams().setExtSubitemRank4(extSubItemRank4);
	}

	public void setClientParamsExtWordDetails(boolean extWordDetails) {
		getPredClientParams().setExtWordDetails(extWordDetails);
	}

	public void setLm(String lm) {
		this.lm = lm;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		// Null means the base serialization failed; it is passed on rather than built upon.
		if (json == null) {
			return null;
		}
		try {
			// build the refText into json.
			JSONObject jsonRefText = new JSONObject();
			// With org.json a null value removes the key, so with the default null qid the refText
			// object carries only lm.
			jsonRefText.put("qid", (Object) getQid());
			jsonRefText.put("lm", (Object) getLm());

			json.put("refText", jsonRefText);

			if (getPredClientParams() != null) {
				json.put("client_params", getPredClientParams().toJsonObject());
			}

		} catch (Exception e) {
			// A failure here is only printed, and the base fields already put are still returned,
			// unlike OpenParam, which returns null on failure.
			e.printStackTrace();
		}
		return json;
	}

}
