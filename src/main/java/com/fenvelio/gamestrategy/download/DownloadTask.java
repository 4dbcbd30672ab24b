package com.fenvelio.gamestrategy.download;

/**
 * A download as the screens see it (GlobalApplication.downloadTasks): package, url and state
 * (1 waiting, 2 downloading, 3 downloaded, 4 installed, 5 paused, 7 failed, 0 none).
 */
public class DownloadTask {

	private String taskId;
	private String url;
	private String packageName;
	private int state;
	private long completedSize;
	private long fileSize;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getCompletedSize() {
		return completedSize;
	}

	public void setCompletedSize(long completedSize) {
		this.completedSize = completedSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
