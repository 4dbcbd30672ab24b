package com.fenvelio.gamestrategy.bean.evaluation;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 评测详情响应体
 */
public class EvaluationDetailRespBody extends Body {
}
