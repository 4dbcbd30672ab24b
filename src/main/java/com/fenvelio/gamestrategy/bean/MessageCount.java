package com.fenvelio.gamestrategy.bean;

/**
 * 浮标消息数条目
 */
public class MessageCount {
}
