package com.fenvelio.gamestrategy.bean;

/**
 * 游戏分类响应体
 */
public class CategoryRespBody extends Body {
}
