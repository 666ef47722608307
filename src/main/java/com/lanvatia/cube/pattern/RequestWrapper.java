/*
 * Pairs a CoreType with the ScoreParam that builds its request JSON. Callers may pass a ready
 * ScoreParam, or a reference as a String or a RefText. In the last two cases the constructor picks
 * the ScoreParam subclass from coreType.getValue(). toJsonObject simply delegates to that request.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.param.request.CnSentScore;
import com.lanvatia.cube.param.request.CnWordScore;
import com.lanvatia.cube.param.request.EnOseyScore;
import com.lanvatia.cube.param.request.EnPictScore;
import com.lanvatia.cube.param.request.EnPqanScore;
import com.lanvatia.cube.param.request.EnPredScore;
import com.lanvatia.cube.param.request.EnPrtlScore;
import com.lanvatia.cube.param.request.EnQ3a5Score;
import com.lanvatia.cube.param.request.EnScneScore;
import com.lanvatia.cube.param.request.EnSentRec;
import com.lanvatia.cube.param.request.EnSentScore;
import com.lanvatia.cube.param.request.EnSentSynth;
import com.lanvatia.cube.param.request.EnStrnScore;
import com.lanvatia.cube.param.request.EnWordScore;
import com.lanvatia.cube.param.request.ScoreParam;

import org.json.JSONObject;

public class RequestWrapper{
	
	private CoreType coreType;
	private ScoreParam request;
	private String refText;
	public RequestWrapper(CoreType coreType, ScoreParam request) {
		this.coreType = coreType;
		this.request = request;
	}
	
	/**
	 * String references are accepted for values 192 to 197, 213 and 214, with 214 mapped to
	 * CnSentScore like 196. Any other value leaves request null, and toJsonObject then throws
	 * NullPointerException.
	 */
	public RequestWrapper(CoreType coreType, String refText) {
		this.coreType = coreType;
		// coreType must be non-null, since getValue() is called on it immediately.
		switch (coreType.getValue()) {
		case 192:
			request = new EnWordScore(refText);	
			break;
		case 193:
			request = new EnSentScore(refText);
			break;
		case 194:
			request = new EnPredScore(refText);
			break;
		case 195:
			request = new CnWordScore(refText);
			break;
		case 196:
			request = new CnSentScore(refText);
			break;
		case 197:
			request = new EnSentRec(refText);
			break;
		case 213:
			request = new EnSentSynth(refText);
			break;
		case 214:
			request = new CnSentScore(refText);
			break;
		default:
			break;
		}
	}
	
	/**
	 * RefText references are accepted for 192, 193 and 225 to 231. These sets overlap the String
	 * constructor only at 192 and 193, which use the same classes there. Any other value leaves
	 * request null.
	 */
	public RequestWrapper(CoreType coreType, RefText refText) {
		this.coreType = coreType;
		switch (coreType.getValue()) {
		case 192:
			request = new EnWordScore(refText);	
			break;
		case 193:
			request = new EnSentScore(refText);
			break;
		case 228:
			request = new EnQ3a5Score(refText);
			break;
		case 226:
			request = new EnScneScore(refText);
			break;
		case 229:
			request = new EnOseyScore(refText);
			break;
		case 230:
			request = new EnPictScore(refText);
			break;
		case 227:
			request = new EnPqanScore(refText);
			break;
		case 231:
			request = new EnPrtlScore(refText);
			break;
		case 225:
			request = new EnStrnScore(refText);
			break;
		default:
			break;
		}
	}
	
	public CoreType getCoreType() {
		return coreType;
	}

	public String getRefText() {
		return refText;
	}

	public ScoreParam getRequest() {
		return request;
	}

	public void setCoreType(CoreType coreType) {
		this.coreType = coreType;
	}

	public void setRefText(String refText) {
		this.refText = refText;
	}

	public void setRequest(ScoreParam request) {
		this.request = request;
	}

	public JSONObject toJsonObject() {
		return request.toJsonObject();
	}
	
}
