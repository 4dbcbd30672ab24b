package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 已安装应用识别响应体
 */
public class ScanRespBody extends Body {
	private List<InstalledPkgs> scanedPkgs;

	public List<InstalledPkgs> getScanedPkgs() {
		return scanedPkgs;
	}

	public void setScanedPkgs(List<InstalledPkgs> scanedPkgs) {
		this.scanedPkgs = scanedPkgs;
	}
}
