/*
 * Asks for one page of players in a game circle, optionally narrowed by sex. buildRequest fills a
 * GamePlayerListReqBody with gid, the sex value when it is 0 or 1, and a Pager of fixed size 40
 * for currentPage. parser decodes the reply into Data<GamePlayerListRespBody>, and onPost casts it
 * and forwards it to handleResponse, an empty hook meant for overriding. The URL is fixed and the
 * cache id is an empty string.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListReqBody;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 游戏圈玩家列表
 */
public class GamePlayerListReqTask extends BaseTask {
	private Context context;
	private int gid;
	/**
	 * The -1 initializer is always replaced by the constructor argument.
	 */
	private int sex = -1;
	private int currentPage;

	public GamePlayerListReqTask(Context context, View basicView,
			boolean showProgress,int gid,int sex,int currentPage) {
		super(context, basicView, showProgress);
		this.context = context;
		this.gid = gid;
		this.sex = sex;
		this.currentPage = currentPage;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GamePlayerListRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		GamePlayerListReqBody reqBody = new GamePlayerListReqBody();
		reqBody.setGid(gid);
		// Any value other than 0 or 1, such as -1 or 2, leaves sex unset in the body. For example,
		// sex 1 sends 1, while sex -1 sends no sex value at all.
		if (sex == 0 || sex == 1) {
			reqBody.setSex(sex);
		}
		Pager pager = new Pager();
		pager.setCurrentPage(currentPage);
		// The page size is fixed at 40 whatever the caller passes; only currentPage varies between
		// calls.
		pager.setPageSize(40);
		reqBody.setPager(pager);
		
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		return "";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GAME_PLAYERS;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GamePlayerListRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GamePlayerListRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GamePlayerListRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GamePlayerListRespBody>>() {
				});
	}
}
