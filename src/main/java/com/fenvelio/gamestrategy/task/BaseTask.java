package com.fenvelio.gamestrategy.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求任务基类：后台把 builder() 的 JSON POST 到 getServerUrl()（builder() 为 null 时 GET），
 * 用 parser() 解析应答，在主线程回调 onPost(是否成功, 结果, 错误信息)。
 * 没有网络、HTTP 状态不是 200、应答解析不了或 Data 应答没有 head 都以 onPost(false, null, 错误信息) 结束；
 * 应答头的状态码（200、901…）由各子类自己判断；状态 200 的应答头带 i 时，存为会话标识。
 * loadingView 在请求期间显示；showDialog 为 true 且 context 是 Activity 时显示可取消的等待框。
 * getCacheId() 不为 null 时，成功的应答按 (cacheId, url) 存入 CacheDao。
 */
public abstract class BaseTask extends AsyncTask<Void, Void, Object> {

	protected Context context;
	protected View loadingView;
	protected boolean showDialog;
	private ProgressDialog dialog;
	private String error;

	public BaseTask(Context context, View loadingView, boolean showDialog) {
		this.context = context;
		this.loadingView = loadingView;
		this.showDialog = showDialog;
	}

	/** 请求体（通常是 Data），null 表示 GET */
	public abstract Object builder();

	public abstract Object parser(String response);

	public abstract String getCacheId();

	public abstract String getServerUrl();

	public abstract void onPost(boolean success, Object result, String error);

	/** 为 true 时会话标识放在请求头 sessin_i 里 */
	public boolean isAuthRequired() {
		return false;
	}

	DialogInterface.OnCancelListener cancelListener() {
		return new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cancel(true);
			}
		};
	}

	@Override
	protected void onPreExecute() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = ProgressDialog.show(context, null, "请稍候...", true, true, cancelListener());
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			String url = getServerUrl();
			Object request = builder();
			if (request instanceof Data && ((Data) request).getHead() == null) {
				// 会话标识随请求头 i 发出，应答头的 i 是服务端给的会话
				Data.Head head = new Data.Head();
				head.setI(session());
				((Data) request).setHead(head);
			}
			String response = request(url, request == null ? null : JSON.toJSONString(request));
			Object result = parser(response);
			if (result == null || result instanceof Data && ((Data) result).getHead() == null) {
				error = "unreadable response: " + response;
				return null;
			}
			Data.Head answered = result instanceof Data ? ((Data) result).getHead() : null;
			if (answered != null && answered.getSt() == 200 && answered.getI() != null && context != null) {
				PreferenceUtils.getInstance(context);
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, answered.getI());
			}
			String cacheId = getCacheId();
			CacheDao cache = CacheDao.getInstance();
			if (cacheId != null && cache != null) {
				if ("".equals(cache.getCache(cacheId, url))) {
					cache.saveCache(cacheId, url, response);
				} else {
					cache.updateCache(cacheId, url, response);
				}
			}
			return result;
		} catch (Exception e) {
			error = e.toString();
			return null;
		}
	}

	private String session() {
		if (context == null) {
			return "";
		}
		PreferenceUtils.getInstance(context);
		return PreferenceUtils.getStringValue(SessionHolder.sessionKey, "");
	}

	private String request(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (isAuthRequired()) {
				conn.setRequestProperty(SessionHolder.sessionKey, session());
			}
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private void finish() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		finish();
		onPost(result != null, result, result != null ? null : error);
	}

	@Override
	protected void onCancelled() {
		finish();
	}
}
