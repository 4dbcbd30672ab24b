package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 广场响应体
 */
public class SquareRespBody extends Body {
}
