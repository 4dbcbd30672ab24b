package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.RoundUserRespbody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取附近的玩家，每页 40 个；filterType 为 0 或 1 时按性别过滤，其他值（-1）不过滤。
 */
public class NearbyPlayerListReqTask extends BaseTask {

	private int filterType;
	private int currentPage;

	public NearbyPlayerListReqTask(Context context, View loadingView, boolean showDialog, int filterType, int currentPage) {
		super(context, loadingView, showDialog);
		this.filterType = filterType;
		this.currentPage = currentPage;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		if (filterType == 0 || filterType == 1) {
			body.put("sex", filterType);
		}
		Pager pager = new Pager();
		pager.setCurrentPage(currentPage);
		pager.setPageSize(40);
		body.put("pager", pager);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<RoundUserRespbody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_ROUND_USER;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<RoundUserRespbody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<RoundUserRespbody> data, String error) {
	}
}
