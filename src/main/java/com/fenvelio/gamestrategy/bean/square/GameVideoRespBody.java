package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 视频列表响应体
 */
public class GameVideoRespBody extends Body {
}
