package com.fenvelio.gamestrategy.bean.sns;

/**
 * 社交账号接口的响应（无Data封装）
 */
public class SnsRespMainBody {
	private BindResult results;

	public BindResult getResults() {
		return results;
	}

	public void setResults(BindResult results) {
		this.results = results;
	}
}
