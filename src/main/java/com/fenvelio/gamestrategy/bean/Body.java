package com.fenvelio.gamestrategy.bean;

/**
 * 请求体/响应体的基类
 */
public class Body {
}
