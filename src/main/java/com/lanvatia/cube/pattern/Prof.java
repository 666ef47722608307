package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.a.b;
import org.a.c;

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

	public c toJsonObject() throws b {
		c j = new c();
		j.b("enable", isEnable() ? 1 : 0);
		// output is written, and required, only when logging is enabled.
		if (isEnable()) {
			if(getOutput() == null) {
				throw new b("log path not exist!");
			}
			
			j.a("output", getOutput());
		}

		return j;
	}

}
