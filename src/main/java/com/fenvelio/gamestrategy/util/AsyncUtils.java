package com.fenvelio.gamestrategy.util;

import android.os.AsyncTask;

/**
 * 在线程池上并行执行 AsyncTask（不排在同一个串行队列里）。
 */
public class AsyncUtils {

	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
