/*
 * Holds one download's identity, target path, sizes and state, plus the DownloadPart segments
 * whose states and progress it aggregates. setState filters which values it accepts, while
 * checkFinished, hasFailedSubTasksOnly and getTotalSubTaskBytes scan the parts. equals compares
 * package names only, so list lookups such as contains or remove treat two tasks with the same
 * package as one task.
 */
package com.fenvelio.gamestrategy.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 *  <p>Description:描述下载任务</p>
 */
public class DownloadTask2 {

	private String taskId = null;
	private String url = null;
	private String dirPath = null;
	private String tag = null;
	private long totalSize;
	private String fileName = null;
	private String packageName = null;
	private List<DownloadPart> subTasks;
	private boolean finished = false;
	/**
	 * -1 until setFileSize is called.
	 */
	private long fileSize = -1;
	/**
	 * Starts at -1, and setState accepts no negative value, so -1 here only means the state was
	 * never set.
	 */
	private int state = -1;
	private boolean supportRange = true;
	private boolean cancelled = false;
	private int version = 1;
	private HashMap<String, String> headers = null;
	private long downloadedSize = 0;
	private long position = 0;
	
	public DownloadTask2(String url, String dirPath, String fileName, int version, String downloadId, String packageName, boolean supporRange) {
		// Each new task gets a random UUID as its id, while the downloadId argument is kept as
		// tag. The stored version is one more than the argument, so 3 becomes 4, the same as in
		// setVersion.
		this.taskId = UUID.randomUUID().toString();
		this.url = url;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.version = version + 1;
		this.tag = downloadId;
		this.packageName = packageName;
		this.supportRange = supporRange;
		this.subTasks = new ArrayList<DownloadPart>();
	}

	public void setState(int state) {
		// Values outside 0 to 7 are ignored and the old state is kept. 6 and 7 are taken only when
		// every part already has that state; with no parts the loop passes and the value is
		// accepted.
		switch (state){
		case 0:
		case 1:
			this.state = state;
			break;
		case 6:
		case 7:
			// 只有所有分段都处于该状态时才更新
			for(DownloadPart subTask: subTasks){
				if(subTask.getState() != state){
					return;
				}
			}
			this.state = state;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			this.state = state;
		}
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSubTasks(List<DownloadPart> subTasks) {
		this.subTasks = subTasks;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * 重新检查是否完成了所有分段下载
	 * @return
	 */
	public synchronized boolean checkFinished() {
		// Recomputed from the parts on each call and cached in finished; an empty part list counts
		// as finished.
		finished = true;
		for(DownloadPart subTask: subTasks){
			if(!subTask.isFinished()){
				finished = false;
				break;
			}
		}
		return finished;
	}

	public void setVersion(int version) {
		this.version = version + 1;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setSupportRange(boolean supportRange) {
		this.supportRange = supportRange;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean hasFailedSubTasksOnly() {
		// True only if every part is 6 or 7 and at least one is 7. For example, parts {7,6} give
		// true, {7,2} give false, and no parts give false.
		boolean hasFailedTask = false;
		for(DownloadPart subTask: subTasks){
			if (subTask.getState() == 7) {
				hasFailedTask = true;
			}else if(subTask.getState() != 6) {
				return false;
			}
		}
		return hasFailedTask;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof DownloadTask2))
			return false;

		DownloadTask2 task = (DownloadTask2)obj;
		// Only package names are compared, and the other task's packageName must be non-null.
		return task.packageName.equals(this.packageName);
	}

	public String getDirPath() {
		return dirPath;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public boolean isSupportRange() {
		return supportRange;
	}

	public int getState() {
		return state;
	}

	public int getVersion() {
		return version;
	}

	public List<DownloadPart> getSubTasks() {
		return subTasks;
	}

	public long getTotalSubTaskBytes() {
		long totalBytes = 0;
		// Sums the parts' own progress, kept separate from the downloadedSize field set through
		// setDownloadedSize.
		for(DownloadPart task: subTasks){
			totalBytes += task.getDownloadedSize();
		}
		return totalBytes;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public String getTag() {
		return tag;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}
}
