package com.fenvelio.gamestrategy.bean.home;

/**
 * 轮播图
 */
public class BannerInfo {
}
