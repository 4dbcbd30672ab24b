package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 游戏活动/QQ群响应体
 */
public class GameActivityRespBody extends Body {
}
