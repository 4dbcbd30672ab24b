package com.fenvelio.gamestrategy.constom.window;

import android.webkit.DownloadListener;

import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Hands a download link from the floating web page to the direct downloader.
 */
class FileDownloadListener implements DownloadListener {
	final FloatCommonWebView commonWebView;

	FileDownloadListener(FloatCommonWebView view) {
		commonWebView = view;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		CommonUtility.directDown(commonWebView.viewContext, url);
	}
}
