package com.fenvelio.gamestrategy.bean;

/**
 * 分页信息：当前页和每页条数
 */
public class Pager {
	private int currentPage;
	private int pageSize;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
