package com.fenvelio.gamestrategy.bean.note;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 帖子用户列表响应体
 */
public class NoteUserRespBody extends Body {
}
