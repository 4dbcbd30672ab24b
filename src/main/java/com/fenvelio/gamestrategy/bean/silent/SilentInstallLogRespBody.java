package com.fenvelio.gamestrategy.bean.silent;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 静默安装日志响应体
 */
public class SilentInstallLogRespBody extends Body {
}
