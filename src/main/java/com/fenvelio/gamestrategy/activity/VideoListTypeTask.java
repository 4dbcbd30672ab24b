package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.GameVideoRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.VideoListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Loads one page of videos into the tab; a full page of 40 lets the next scroll load more.
 */
class VideoListTypeTask extends VideoListRequestTask {
	final VideoListTypeActivity fragment;
	final boolean isLoadMore;

	VideoListTypeTask(VideoListTypeActivity fragment, Context context, View loadingView, boolean isRequest,
			String type, String gameId, int pageNumber, boolean isLoadMore) {
		super(context, loadingView, isRequest, type, gameId, pageNumber);
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void handleResponse(boolean success, Data<GameVideoRespBody> data, String error) {
		super.handleResponse(success, data, error);
		if (isCancelled() || fragment.getActivity() == null) {
			return;
		}
		if (success) {
			if (200 == data.getHead().getSt()) {
				fragment.videos = data.getBody() == null ? null : data.getBody().getVideos();
				fragment.updateList(isLoadMore && fragment.adapter != null);
				if (fragment.videos != null && fragment.videos.size() >= 40) {
					fragment.canLoadMore = true;
					fragment.pageIndex = fragment.pageIndex + 1;
				} else {
					fragment.canLoadMore = false;
					fragment.pageIndex = 1;
				}
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(fragment.getActivity(), data.getHead().getMsg());
			}
		}
		fragment.updateEmptyView();
	}
}
