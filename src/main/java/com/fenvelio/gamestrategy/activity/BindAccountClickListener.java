package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.bean.sns.SnsRespMainBody;
import com.fenvelio.gamestrategy.task.DeleteBingReqTask;
import com.fenvelio.gamestrategy.task.WeiboBingReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * The bind button of a row (its tag is the row's PublicInfo): a bound account is unbound; an
 * unbound one gets the server's binding page in BindDetailActivity.
 */
public class BindAccountClickListener implements View.OnClickListener {

	final BindAccountActivity activity;

	BindAccountClickListener(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final PublicInfo info = (PublicInfo) v.getTag();
		if (info == null) {
			return;
		}
		if (info.isBind()) {
			AsyncUtils.execute(new DeleteBingReqTask(activity, null, true, info.getSns(), info.getSns()) {
				@Override
				public void onResult(boolean success, SnsRespMainBody body, String message) {
					if (success) {
						info.setBind(false);
						activity.saveBindList();
					} else {
						CommonUtility.showToast(activity, "解除绑定失败");
					}
				}
			}, new Void[0]);
		} else {
			AsyncUtils.execute(new WeiboBingReqTask(activity, null, true, info.getSns(), "") {
				@Override
				public void handleResponse(boolean success, SnsRespMainBody body, String message) {
					if (success && body.getResults() != null
							&& "200001".equals(body.getResults().getResultCode())) {
						activity.bindingInfo = info;
						Intent intent = new Intent(activity, BindDetailActivity.class);
						intent.putExtra("url", body.getResults().getUrl());
						activity.startActivityForResult(intent, BindAccountActivity.REQUEST_BIND);
					} else {
						CommonUtility.showToast(activity, "绑定失败");
					}
				}
			}, new Void[0]);
		}
	}
}
