/*
 * Host wraps an Info object of six host strings; HostConfig.fetchHost parses JSON into it with
 * Gson, and applyHost copies each string into its caches and into SharedPreferences.
 */
package com.tv189.education.user.beans;

public class Host extends BaseBeans{

	Info info;
	public Info getInfo() {
		return info;
	}
	public void setInfo(Info info) {
		this.info = info;
	}
	
	/**
	 * Gson fills these fields by name, so each field must keep the exact JSON key spelling
	 * (apihost, fileservice and so on); the different casing of the getters does not affect
	 * parsing.
	 */
	public static class Info
	{
        String apihost;
        String fileservice;
        String headpichost;
        String lewshare;
        String reshost;
        String uploadhost;
        
		public String getApihost() {
			return apihost;
		}
		public String getFileService() {
			return fileservice;
		}
		public String getHeadpicHost() {
			return headpichost;
		}
		public String getLewshare() {
			return lewshare;
		}
		public String getReshost() {
			return reshost;
		}
		public String getUploadhost() {
			return uploadhost;
		}
		public void setApihost(String apihost) {
			this.apihost = apihost;
		}
		public void setFileService(String fileservice) {
			this.fileservice = fileservice;
		}
		public void setHeadpicHost(String headpichost) {
			this.headpichost = headpichost;
		}
		public void setLewshare(String lewshare) {
			this.lewshare = lewshare;
		}
		public void setReshost(String reshost) {
			this.reshost = reshost;
		}
		public void setUploadhost(String uploadhost) {
			this.uploadhost = uploadhost;
		}
	}
}
