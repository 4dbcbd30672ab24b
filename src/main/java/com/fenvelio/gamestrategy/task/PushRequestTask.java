/*
 * Sends the server the game ids of packages recorded in GlobalApplication.pkgNames and passes the
 * parsed push reply to onResult, which is empty unless overridden. buildBody reads that shared
 * static map at call time, so the body holds whatever the map contains then.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.PushReqBody;
import com.fenvelio.gamestrategy.bean.PushRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushRequestTask extends BaseTask {

	private Context context;

	public PushRequestTask(Context context, View loadingView,
			boolean showDialog) {
		super(context, loadingView, showDialog);
		this.context = context;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return "-1";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_PUSH;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<PushRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		PushReqBody body = new PushReqBody();
		Map<String,String> pkgNames = GlobalApplication.pkgNames;
		// A null or empty map leaves gids unset on the body instead of sending an empty list.
		if(pkgNames != null && !pkgNames.isEmpty()){
			Iterator<String> it = pkgNames.keySet().iterator();
			List<String> gids = new ArrayList<String>();
			String gid = null;
			// Each key's value is taken as a game id; values equal to "-1" are dropped, while
			// duplicates and null values are kept, in the map's iteration order. For example,
			// values {"7", "-1", "7"} give gids ["7", "7"].
			while(it.hasNext()){
				gid = GlobalApplication.pkgNames.get(it.next());
				if(!"-1".equals(gid)){
					gids.add(gid);
				}
			}
			body.setGids(gids);
		}
		data.setBody(body);
		return data;
	}

	public Data<PushRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new PushResponseType(this));
	}

	public void onResult(boolean success, Data<PushRespBody> data, String error) {
	}
}
