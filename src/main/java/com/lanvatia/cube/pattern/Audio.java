/*
 * Holds capture-format settings for a request and serialises them to JSON. The instance
 * initializer fills defaults of wav, one channel, 2 bytes per sample, 16000 Hz and speex
 * compression. The setters may override these before toJsonObject is called.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Audio {
	private AudioType audioType;
	private int channel;
	private int sampleBytes;
	private int sampleRate;
	private AudioCompress compress;

	{
		setAudioType(AudioType.wav);
		setChannel(1);
		setSampleBytes(2);
		setSampleRate(16000);
		setCompress(AudioCompress.speex);
	}

	public AudioType getAudioType() {
		return audioType;
	}

	public int getChannel() {
		return channel;
	}

	public AudioCompress getCompress() {
		return compress;
	}

	public int getSampleBytes() {
		return sampleBytes;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setAudioType(AudioType audioType) {
		this.audioType = audioType;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setCompress(AudioCompress compress) {
		this.compress = compress;
	}

	public void setSampleBytes(int sampleBytes) {
		this.sampleBytes = sampleBytes;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	/**
	 * audioType is put as the enum value itself, while compress is converted with toString. A null
	 * compress therefore throws NullPointerException here.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("audioType", getAudioType());
		j.put("channel", getChannel());
		j.put("sampleBytes", getSampleBytes());
		j.put("sampleRate", getSampleRate());
		j.put("compress", getCompress().toString());
		return j;
	}

	/**
	 * If serialisation throws, this falls back to Object's default string.
	 */
	public String toString() {
		try {
			return toJsonObject().toString();
		} catch (Exception e) {
			return super.toString();
		}
	}

}
