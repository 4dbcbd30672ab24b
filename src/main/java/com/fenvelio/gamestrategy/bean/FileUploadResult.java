package com.fenvelio.gamestrategy.bean;

/**
 * 文件上传结果
 */
public class FileUploadResult {
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
