/*
 * Builds the logging block. The instance initializer copies the debug switch and log path from
 * AIConfig, and toJsonObject writes enable as 1 or 0, adding the output path only when logging is
 * on.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Prof {

	private boolean enable;// 日志开关
	private String output;// 接口日志文件夹路径
	private AIConfig mConfig;

	{
		setEnable(getConfig().isDebugEnable());
		setOutput(getConfig().getLogPath());
	}

	private AIConfig getConfig() {
		return mConfig == null ? (mConfig = AIConfig.getInstance()) : mConfig;
	}
	
	public String getOutput() {
		return output;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("enable", isEnable() ? 1 : 0);
		// With logging on, a null path throws JSONException. With logging off, the path is never
		// checked.
		if (isEnable()) {
			if(getOutput() == null) {
				throw new JSONException("log path not exist!");
			}
			
			j.put("output", getOutput());
		}

		return j;
	}

}
