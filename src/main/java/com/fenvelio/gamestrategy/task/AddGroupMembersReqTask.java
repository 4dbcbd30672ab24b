package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.AddGroupMembersReq;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 把成员加入群（选择游戏区服时加入该区服的群）。groupId、zoneId 须是十进制整数。
 */
public class AddGroupMembersReqTask extends BaseTask {

	private String groupId;
	private String zoneId;
	private int[] members;

	public AddGroupMembersReqTask(Context context, View loadingView, boolean showDialog, String groupId, String zoneId, int[] members) {
		super(context, loadingView, showDialog);
		this.groupId = groupId;
		this.zoneId = zoneId;
		this.members = members;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		AddGroupMembersReq body = new AddGroupMembersReq();
		body.setGroupId(Integer.parseInt(groupId));
		body.setZoneId(Integer.parseInt(zoneId));
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : members) {
			ids.add(id);
		}
		body.setMembers(ids);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new AddGroupMembersTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_ADD_GROUP_MEMBER;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
