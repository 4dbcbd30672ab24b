/*
 * Plain holder describing an album folder: its name, how many images it has and the path of one
 * image, with no logic beyond getters and setters.
 */
package com.fenvelio.gamestrategy.bean;

public class AlbumBean {
	private String folderName;
	private int imageNum;
	private String topImagePath;
	public String getFolderName() {
		return folderName;
	}
	public int getImageNum() {
		return imageNum;
	}
	public String getTopImagePath() {
		return topImagePath;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}
	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}
}
