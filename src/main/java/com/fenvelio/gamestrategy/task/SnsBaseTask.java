package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * SNS 绑定服务（IApiUrl.SNS_HOST）的请求任务基类：GET getServerUrl()，应答不是 Data 信封，
 * 由子类的 parser() 直接解析；isAuthRequired() 为 true 时带上会话标识。
 */
public abstract class SnsBaseTask extends BaseTask {

	public SnsBaseTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		return null;
	}

	@Override
	public abstract boolean isAuthRequired();

	@Override
	DialogInterface.OnCancelListener cancelListener() {
		return new SnsTaskCancelListener(this);
	}
}
