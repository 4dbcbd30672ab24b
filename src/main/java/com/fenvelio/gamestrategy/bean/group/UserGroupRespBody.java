package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 用户游戏圈响应体
 */
public class UserGroupRespBody extends Body {
}
