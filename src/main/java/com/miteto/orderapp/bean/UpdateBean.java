/*
 * Serializable description of a version offered for download: its name, code, download location
 * and change log, with plain accessors.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 版本名 */
	private String mVersionName = "xs";
	/** 下载url */
	private String mDownloadUrl;
	/** 更新日志 */
	private String mUpdateLog;
	/**
	 * Held as a string, so comparing versions needs parsing; as text "9" sorts after "10".
	 */
	private String mVersionCode;

	/**
	 * Accessor names drop the m prefix, so bean introspection sees versionName, downloadUrl,
	 * updateLog and versionCode.
	 */
	public String getVersionName() {
		return mVersionName;
	}

	public void setVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}

	public String getUpdateLog() {
		return mUpdateLog;
	}

	public void setUpdateLog(String mUpdateLog) {
		this.mUpdateLog = mUpdateLog;
	}

	public String getVersionCode() {
		return mVersionCode;
	}

	public void setVersionCode(String mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

}
