package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 第三方好友
 */
public class RoundUserInfo extends SimpleUser {
}
