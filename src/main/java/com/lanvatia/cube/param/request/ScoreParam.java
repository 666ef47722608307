/*
 * Holds the fields shared by every scoring request and turns them into the JSON object sent with
 * it. Subclasses set values through the setters and extend toJsonObject by calling it first and
 * then adding keys, treating a null result as failure. The ...ForEnSentScore, ...ForEnWordScore
 * and ...ForEnPredScore methods let code holding only a ScoreParam reach subtype settings: they
 * check the runtime type and cast.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.AIConfig;
import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Continue;
import com.lanvatia.cube.pattern.Rank;

import org.json.JSONObject;

/**
 * <strong>ScoreParam基类型</strong>.
 * [coreType: 评测类型,见{@link CoreType}]
 * [precision: 精度,仅支持0.5或1.0]
 * [rank: 评测结果得分]
 * attachAudioUrl: 打开远程录音标记
 * res: 评测资源
 * [textMode: 仅支持0或1]
 * userId: 用户id
 *
 * 子类型的扩展参数可通过对应的...ForEnSentScore/...ForEnWordScore/...ForEnPredScore方法读写,
 * 类型不符时写入被忽略,读取返回默认值.
 */
public class ScoreParam {

	/**
	 * Must be set before toJsonObject, whose first put dereferences it.
	 */
	private CoreType coreType;
	/**
	 * Starts at 0.0f, a value setPrecision itself would reject, so the EnWordScore, EnPredScore
	 * and OpenParam constructors set 1.0f.
	 */
	private float precision;
	private Rank rank;
	private boolean attachAudioUrl;
	private String res;
	private String userId;
	/**
	 * A numeric flag written as-is to the JSON. It is independent of TextParam's isInTextMode,
	 * which only decides how refText is serialized.
	 */
	private int textMode;
	private String refText;// 非textMode时使用此属性

	/**
	 * Resolved lazily by getConfig from the AIConfig singleton, so constructors that call
	 * getConfig().getUserId() trigger that lookup.
	 */
	private AIConfig mConfig;

	public boolean getAttachAudioUrl() {
		return attachAudioUrl;
	}

	protected AIConfig getConfig() {
		if (mConfig == null) {
			mConfig = AIConfig.getInstance();
		}
		return mConfig;
	}

	public Continue[] getContiSpeechConnForEnSentScore() {
		// Type-routed getter: for any other subtype it returns null instead of throwing.
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).getContiSpeechConn();
		}
		return null;
	}

	public Continue[] getContiSpeechNoConnForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).getContiSpeechNoConn();
		}
		return null;
	}

	public CoreType getCoreType() {
		return coreType;
	}

	public String getLmForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).getLm();
		}
		return null;
	}

	public float getPrecision() {
		return precision;
	}

	public String getQidForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).getQid();
		}
		return null;
	}

	public Rank getRank() {
		return rank;
	}

	public String getRefText() {
		return refText;
	}

	public int getRelaxationFactorForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).getRelaxationFactor();
		}
		// The fallback 0 cannot be told apart from a real factor of 0 on an EnSentScore.
		return 0;
	}

	public int getRelaxationFactorForEnWordScore() {
		if (this instanceof EnWordScore) {
			return ((EnWordScore) this).getRelaxationFactor();
		}
		return 0;
	}

	public String getRes() {
		return res;
	}

	public int getTextMode() {
		return textMode;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isClientParamsExtCurSntForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).isClientParamsExtCurSnt();
		}
		// Returns false for non-EnPredScore instances, the same result as a flag switched off.
		return false;
	}

	public boolean isClientParamsExtPhnDetailsForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).isClientParamsExtPhnDetails();
		}
		return false;
	}

	public boolean isClientParamsExtSubitemRank4ForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).isClientParamsExtSubitemRank4();
		}
		return false;
	}

	public boolean isClientParamsExtWordDetailsForEnPredScore() {
		if (this instanceof EnPredScore) {
			return ((EnPredScore) this).isClientParamsExtWordDetails();
		}
		return false;
	}

	public boolean isContiSpeechUseOnlyContiForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).isContiSpeechUseOnlyConti();
		}
		return false;
	}

	public boolean isResultDetailsRawForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).isResultDetailsRaw();
		}
		return false;
	}

	public boolean isResultDetailsSymForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).isResultDetailsSym();
		}
		return false;
	}

	public boolean isResultUseContiSpeechForEnSentScore() {
		if (this instanceof EnSentScore) {
			return ((EnSentScore) this).isResultUseContiSpeech();
		}
		return false;
	}

	public void setAttachAudioUrl(boolean attachAudioUrl) {
		this.attachAudioUrl = attachAudioUrl;
	}

	public void setClientParamsExtCurSntForEnPredScore(boolean extCurSnt) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setClientParamsExtCurSnt(extCurSnt);
		}
	}

	public void setClientParamsExtPhnDetailsForEnPredScore(boolean extPhnDetails) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setClientParamsExtPhnDetails(extPhnDetails);
		}
	}

	public void setClientParamsExtSubitemRank4ForEnPredScore(boolean extSubItemRank4) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setClientParamsExtSubitemRank4(extSubItemRank4);
		}
	}

	public void setClientParamsExtWordDetailsForEnPredScore(boolean extWordDetails) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setClientParamsExtWordDetails(extWordDetails);
		}
	}

	public void setContiSpeechConnForEnSentScore(Continue[] conn) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setContiSpeechConn(conn);
		}
	}

	public void setContiSpeechNoConnForEnSentScore(Continue[] noconn) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setContiSpeechNoConn(noconn);
		}
	}

	/**
	 * 仅使用连读组件判句
	 */
	public void setContiSpeechUseOnlyContiForEnSentScore(boolean useOnlyConti) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setContiSpeechUseOnlyConti(useOnlyConti);
		}
	}

	/**
	 * No validation: a null core type is accepted here and only fails later in toJsonObject, which
	 * then returns null.
	 */
	public void setCoreType(CoreType coreType) {
		this.coreType = coreType;
	}

	public void setLmForEnPredScore(String lm) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setLm(lm);
		}
	}

	public void setPrecision(float precision) {
		// Exact float comparison: only 0.5f and 1.0f pass, while 0.75f throws
		// IllegalArgumentException and the old value is kept.
		if (0.5f != precision && 1.0f != precision) {
			String msg = "Invalid precision.";
			throw new IllegalArgumentException(msg);
		}
		this.precision = precision;
	}

	public void setQidForEnPredScore(String qid) {
		if (this instanceof EnPredScore) {
			((EnPredScore) this).setQid(qid);
		}
	}

	/**
	 * As with coreType, a null rank makes toJsonObject return null.
	 */
	public void setRank(Rank rank) {
		this.rank = rank;
	}

	public void setRefText(String refText) {
		this.refText = refText;
	}

	/**
	 * 设置偏差修正参数,取值[-10,10]
	 */
	public void setRelaxationFactorForEnSentScore(int relaxationFactor) {
		// Range checking happens in EnSentScore, so an out-of-range value still throws here when
		// the instance is an EnSentScore, and is ignored otherwise.
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setRelaxationFactor(relaxationFactor);
		}
	}

	/**
	 * 设置偏差修正参数,取值[-10,10]
	 */
	public void setRelaxationFactorForEnWordScore(int relaxationFactor) {
		if (this instanceof EnWordScore) {
			((EnWordScore) this).setRelaxationFactor(relaxationFactor);
		}
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setResultDetailsRawForEnSentScore(boolean isResultDetailsRaw) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setResultDetailsRaw(isResultDetailsRaw);
		}
	}

	public void setResultDetailsSymForEnSentScore(boolean isResultDetailsSym) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setResultDetailsSym(isResultDetailsSym);
		}
	}

	public void setResultUseContiSpeechForEnSentScore(boolean isResultUseContiSpeech) {
		if (this instanceof EnSentScore) {
			((EnSentScore) this).setResultUseContiSpeech(isResultUseContiSpeech);
		}
	}

	/**
	 * 设置textMode,默认0 <br>
	 * 仅接受0或1, 其他值被忽略.
	 *
	 */
	public void setTextMode(int textMode) {
		if (0 == textMode || 1 == textMode) {
			this.textMode = textMode;
		}
	}

	/**
	 * Null is allowed and simply leaves userId out of the JSON.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public JSONObject toJsonObject() {
		// Any failure, including a NullPointerException from an unset coreType or rank, is caught
		// and turns into a null return.
		try {
			JSONObject json = new JSONObject();

			// The (Object) cast selects the put(String, Object) overload for the string value.
			json.put("coreType", (Object) getCoreType().getType());
			// Put as a float widened to double, so the JSON holds 0.5 or 1.0, or 0.0 if never set.
			json.put("precision", getPrecision());
			json.put("rank", getRank().rank());
			// The boolean is sent as 1 or 0 rather than true or false.
			json.put("attachAudioUrl", getAttachAudioUrl() ? 1 : 0);
			json.put("textMode", getTextMode());
			// userId and res are omitted when null; the other five keys are always present.
			if (getUserId() != null) {
				json.put("userId", (Object) getUserId());
			}
			if (getRes() != null) {
				json.put("res", (Object) getRes());
			}

            return json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
