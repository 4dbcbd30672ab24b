package com.fenvelio.gamestrategy.download.silent;

/**
 * One silent download as stored in the slientDownload table and reported to the server; the
 * 0/1 flags isLoad, isInstall, upDownloadSuccess and upInstallSuccess track its progress.
 */
public class SilentDownloadInfo {
	private String packageName;
	private String appName;
	private String url;
	private String localPath;
	private int size;
	private int downloadSize;
	private String installTimes;
	private int installType;
	private int nextTime;
	private String tip;
	private int isLoad;
	private int isInstall;
	private int upDownloadSuccess;
	private int upInstallSuccess;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getInstallTimes() {
		return installTimes;
	}

	public void setInstallTimes(String installTimes) {
		this.installTimes = installTimes;
	}

	public int getInstallType() {
		return installType;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public int getNextTime() {
		return nextTime;
	}

	public void setNextTime(int nextTime) {
		this.nextTime = nextTime;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getIsLoad() {
		return isLoad;
	}

	public void setIsLoad(int isLoad) {
		this.isLoad = isLoad;
	}

	public int getIsInstall() {
		return isInstall;
	}

	public void setIsInstall(int isInstall) {
		this.isInstall = isInstall;
	}

	public int getUpDownloadSuccess() {
		return upDownloadSuccess;
	}

	public void setUpDownloadSuccess(int upDownloadSuccess) {
		this.upDownloadSuccess = upDownloadSuccess;
	}

	public int getUpInstallSuccess() {
		return upInstallSuccess;
	}

	public void setUpInstallSuccess(int upInstallSuccess) {
		this.upInstallSuccess = upInstallSuccess;
	}
}
