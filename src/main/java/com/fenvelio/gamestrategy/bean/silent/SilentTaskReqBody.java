/*
 * Request body for silent-download tasks, carrying the largest version number in the current task
 * list and an operator code, as a Body subtype.
 */
package com.fenvelio.gamestrategy.bean.silent;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 静默下载信息请求体
 * 
 *
 */

public class SilentTaskReqBody extends Body {

	/**
	 * A primitive long, so it reads 0 until setMaxtimestamp is called.
	 */
	private long maxtimestamp;// 当前任务列表内最大版本号
	private String operatorCode;

	public long getMaxtimestamp() {
		return maxtimestamp;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setMaxtimestamp(long maxtimestamp) {
		this.maxtimestamp = maxtimestamp;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

}
