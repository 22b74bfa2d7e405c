/*
 * Holds update details for the latest app version: download link, version number and version
 * status, set and read through plain accessors.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionStatus;

public class SleepAppVersion {
	private String Url; // 最新版本地址
	private String mVersionNum; // 最新版本号
	private VersionStatus versionStatus;// 版本状态

	/**
	 * Returns a constant true and is not derived from versionStatus.
	 */
	public boolean isForceUpdate() { // 强制更新
		return true;
	}

	/**
	 * Returns null in every case, because no description field is stored.
	 */
	public String getDescription() {

		return null;
	}

	public String getVersionNum() {

		return mVersionNum;
	}

	public void setVersionNum(String mVersionNum) {

		this.mVersionNum = mVersionNum;
	}

	public String getUpdateUrl() {

		return Url;
	}

	public void setUpdateUrl(String mUpdateUrl) {

		this.Url = mUpdateUrl;
	}

	public VersionStatus getVersionStatus() {
		return versionStatus;
	}

	public void setVersionStatus(VersionStatus versionStatus) {
		this.versionStatus = versionStatus;
	}

}
