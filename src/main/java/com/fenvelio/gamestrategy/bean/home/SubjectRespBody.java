package com.fenvelio.gamestrategy.bean.home;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 专题列表响应体
 */
public class SubjectRespBody extends Body {
}
