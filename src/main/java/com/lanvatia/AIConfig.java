package com.lanvatia;

/**
 * SDK的全局配置(单例): 应用密钥, 用户id, 授权文件, 资源及录音目录, 调试开关.
 */
public final class AIConfig {

	private static final AIConfig instance = new AIConfig();

	private String appKey;
	private String secretKey;
	private String userId;
	private String provisionFile;
	private String resDirectory;
	private String vadRes;
	private String recordFilePath;
	private String logPath;
	private boolean debugEnable;
	private volatile boolean improveScore;

	private AIConfig() {
	}

	public static AIConfig getInstance() {
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The path of the licence file sent as "provision" in the create parameters.
	 */
	public String getProvisionFile() {
		return provisionFile;
	}

	public void setProvisionFile(String provisionFile) {
		this.provisionFile = provisionFile;
	}

	/**
	 * The folder that holds the native resources, one sub-folder (or zip) per core type.
	 */
	public String getResDirectory() {
		return resDirectory;
	}

	public void setResDirectory(String resDirectory) {
		this.resDirectory = resDirectory;
	}

	public String getVadRes() {
		return vadRes;
	}

	public void setVadRes(String vadRes) {
		this.vadRes = vadRes;
	}

	/**
	 * The folder the recordings are written to; null means files/record of the app.
	 */
	public String getRecordFilePath() {
		return recordFilePath;
	}

	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public boolean isDebugEnable() {
		return debugEnable;
	}

	public void setDebugEnable(boolean debugEnable) {
		this.debugEnable = debugEnable;
	}

	/**
	 * Whether low scores of Chinese characters are lifted, see ScorePostProcess.
	 */
	public boolean getImproveScroe() {
		return improveScore;
	}

	public void setImproveScore(boolean improveScore) {
		this.improveScore = improveScore;
	}
}
