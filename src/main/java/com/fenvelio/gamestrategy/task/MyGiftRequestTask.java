package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.AllPackRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.List;

/**
 * 取我的礼包；packs 非空时先删除这些礼包（返回剩下的礼包）。
 */
public class MyGiftRequestTask extends BaseTask {

	private List<Pack> packs;

	public MyGiftRequestTask(Context context, View loadingView, boolean showDialog, List<Pack> packs) {
		super(context, loadingView, showDialog);
		this.packs = packs;
	}

	private boolean hasPacks() {
		return packs != null && packs.size() > 0;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		if (hasPacks()) {
			JSONObject body = new JSONObject();
			body.put("packs", packs);
			data.setBody(body);
		}
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<AllPackRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + (hasPacks() ? IApiUrl.URL_DEL_PACK : IApiUrl.URL_MY_GIFT);
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<AllPackRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<AllPackRespBody> data, String error) {
	}
}
