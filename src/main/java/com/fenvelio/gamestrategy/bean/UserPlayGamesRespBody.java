package com.fenvelio.gamestrategy.bean;

/**
 * 设备在玩游戏响应体
 */
public class UserPlayGamesRespBody extends Body {
}
