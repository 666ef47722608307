/*
 * Abstract holder of the settings used to create an engine and start recording; subclasses supply
 * the create and launch parameter strings. Construction takes the config from the CoreService
 * singleton, and the serial number is fetched from that same service on first read when the engine
 * is offline.
 */
package com.lanvatia.cube.param;

import com.lanvatia.AIConfig;
import com.lanvatia.core.CoreService;

import org.json.JSONException;

/**
 * 创建引擎和开始录制所需要的参数
 *
 */
public abstract class CoreParam {

	protected CoreService coreService;
	protected AIConfig mConfig;

	/**
	 * For offline engines, this property is fetched lazily from {@link com.lanvatia.core.CoreService}.
	 */
	protected String serialNumber;

	protected String jsonConfig;

	/**
	 * Whether the engine runs online.
	 */
	protected boolean isOnline;

	public CoreParam() {
		coreService = CoreService.getInstance();
		mConfig = coreService.getConfig();
	}

	public AIConfig getConfig() {
		// Falls back to the AIConfig singleton when the service returned no config, and caches it
		// for later calls.
		if (mConfig == null) {
			mConfig = AIConfig.getInstance();
		}
		return mConfig;
	}

	public abstract String getCoreCreateParams() throws JSONException;

	public abstract String getCoreLaunchParams() throws JSONException;

	public String getJsonConfig() {
		return jsonConfig;
	}

	public String getSerialNumber() {
		if (serialNumber == null && !isOnline()) {
			serialNumber = coreService.getSerialNumber(null);
		}
		return serialNumber;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setJsonConfig(String jsonConfig) {
		this.jsonConfig = jsonConfig;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

}
