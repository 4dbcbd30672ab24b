package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 视频分类响应体
 */
public class TabTypeRespBody extends Body {
}
