package com.fenvelio.gamestrategy.bean;

/**
 * 推送路由：exchange和routeKey
 */
public class ExchangeRoute {
	private String exchange;
	private String routeKey;

	public String getExchange() {
		return exchange;
	}

	public String getRouteKey() {
		return routeKey;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setRouteKey(String routeKey) {
		this.routeKey = routeKey;
	}
}
