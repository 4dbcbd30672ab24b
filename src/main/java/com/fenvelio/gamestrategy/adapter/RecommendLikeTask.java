/*
 * Open-game request task tied to a recommend-app adapter. When the request finishes, onPost hands
 * the result to onResult as a like response. onResult shows the server's message as a toast when
 * the result code is "0" and the response succeeded with status 200, then defers to the parent
 * handling.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LikeReqBody;
import com.fenvelio.gamestrategy.task.OpenGameRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

class RecommendLikeTask extends OpenGameRequestTask {

	final RecommendAppAdapter adapter;
	final String resultCode;

	RecommendLikeTask(RecommendAppAdapter adapter, Context context,View loadingView, boolean cancelable, String gameId,
			String type, String resultCode) {
		super(context, loadingView, cancelable, gameId, type);
		this.adapter = adapter;
		this.resultCode = resultCode;
	}

	@Override
	public void onResult(boolean success, Data<LikeReqBody> data, String error) {
		// The success check needs a 200 status and a non-null body; data is assumed non-null
		// whenever success is true.
		if (success && "0".equals(resultCode) && 200 == data.getHead().getSt() && data.getBody() != null) {
			CommonUtility.showToast(adapter.context, data.getBody().getMessage());
		}
		// The parent handling runs in every case, after any toast.
		super.onResult(success, data, error);
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<LikeReqBody>) result, error);
	}
}
