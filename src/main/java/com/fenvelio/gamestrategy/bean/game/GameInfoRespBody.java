package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 游戏介绍响应体
 */
public class GameInfoRespBody extends Body {
}
