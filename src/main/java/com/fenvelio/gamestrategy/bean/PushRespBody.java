package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 推送路由响应体
 */
public class PushRespBody extends Body {
	private List<ExchangeRoute> routes;

	public List<ExchangeRoute> getRoutes() {
		return routes;
	}

	public void setRoutes(List<ExchangeRoute> routes) {
		this.routes = routes;
	}
}
