/*
 * Holds voice activity detection settings and turns them into two JSON objects. The creation
 * object carries the enable flag, resource path, speech-low-seek, sample rate and strip flag. The
 * launch object carries only the enable flag and the reference duration. The constructor fills in
 * defaults and takes the resource path from the shared AIConfig singleton, so that configuration
 * must be set before a Vad is built.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;
import com.lanvatia.cube.util.CommonUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Vad {

	private long refDuration;
	private int sampleRate;
	private boolean strip;
	private String vadPath;
	private boolean vadEnable;
	private int speechLowSeek;
	private AIConfig mConfig;

	public Vad(boolean vadEnable) {
		setStrip(false);
		setRefDuration(0);
		setVadEnable(vadEnable);
		setSpeechLowSeek(60);
		setSampleRate(16000);
		// The path is made absolute only when the config names a resource. Otherwise vadPath stays
		// null, and toCreateJsonObject rejects that in release builds when detection is enabled.
		if (getConfig().getVadRes() != null) {
			setVadPath(new File(getConfig().getVadRes()).getAbsolutePath());
		}
	}

	/**
	 * Looks up the singleton once and caches it in mConfig.
	 */
	private AIConfig getConfig() {
		if (mConfig == null) {
			mConfig = AIConfig.getInstance();
		}
		return mConfig;
	}

	public long getRefDuration() {
		return refDuration;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getSpeechLowSeek() {
		return speechLowSeek;
	}

	public boolean getStrip() {
		return strip;
	}

	public String getVadPath() {
		return vadPath;
	}

	public boolean isVadEnable() {
		return vadEnable;
	}

	public void setRefDuration(long refDuration) {
		this.refDuration = refDuration;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setSpeechLowSeek(int speechLowSeek) {
		this.speechLowSeek = speechLowSeek;
	}

	public void setStrip(boolean strip) {
		this.strip = strip;
	}

	public void setVadEnable(boolean vadEnable) {
		this.vadEnable = vadEnable;
	}

	public void setVadPath(String vadPath) {
		this.vadPath = vadPath;
	}

	public JSONObject toCreateJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("enable", isVadEnable() ? 1 : 0);
		if(CommonUtil.isRelease() && isVadEnable() && getVadPath()==null){
			throw new JSONException("vad not exist!");
		}
		// A null path makes org.json leave the res key out instead of writing a null.
		object.put("res", (Object) getVadPath());
		object.put("speechLowSeek", getSpeechLowSeek());
		object.put("sampleRate", getSampleRate());
		object.put("strip", getStrip() ? 1 : 0);
		return object;
	}

	public JSONObject toLaunchJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("vadEnable", isVadEnable() ? 1 : 0);
		object.put("refDuration", getRefDuration());
		return object;
	}

}
