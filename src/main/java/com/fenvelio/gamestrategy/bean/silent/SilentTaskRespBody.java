package com.fenvelio.gamestrategy.bean.silent;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 静默下载任务响应体
 */
public class SilentTaskRespBody extends Body {
}
