/*
 * Serves three gift lists from one task, chosen by gameId and page. A gameId other than "-1" asks
 * for one game's packs. "-1" with a page of 0 or more asks for one page of all packs, and "-1"
 * with page -1 asks for the user's own packs. parser decodes every reply into
 * Data<AllPackRespBody>, which onPost hands to handleResponse, an empty hook here.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.AllPackReqBody;
import com.fenvelio.gamestrategy.bean.AllPackRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 游戏礼包/全部礼包/我的礼包Task
 */
public class GiftMainRequestTask extends BaseTask {
	private Context context;
	private String gameId;
	private int page;

	public GiftMainRequestTask(Context context, View basicView,
			boolean showProgress,String gameId,int page) {
		super(context, basicView, showProgress);
		this.context = context;
		this.gameId = gameId;
		this.page = page;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<AllPackRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		AllPackReqBody reqBody = new AllPackReqBody();
		// A single game's request sends only gid and never a pager, so page is ignored in this
		// branch apart from the URL choice.
		if(!"-1".equals(gameId)){//单个游戏的礼包
			reqBody.setGid(gameId);
		}else{//全部礼包或我的礼包
			// With "-1" and page 3, the body carries a 40-row pager for page 3 and the URL is
			// URL_ALLPACK. With page -1, no pager is sent and the URL is URL_MY_GIFT.
			if(page != -1){//我的礼包没有下一页
				Pager pager = new Pager();
				pager.setCurrentPage(page);
				pager.setPageSize(40);
				reqBody.setPager(pager);
			}
		}
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		// gameId is returned even in the "-1" case, so the all-packs and my-packs requests share
		// the cache id "-1".
		return gameId;
	}

	@Override
	public String getServerUrl() {
		return "-1".equals(gameId)?(page < 0 ?(IApiUrl.URL_BASE + IApiUrl.URL_MY_GIFT):(IApiUrl.URL_BASE + IApiUrl.URL_ALLPACK)):(IApiUrl.URL_BASE + IApiUrl.URL_GAMEPACK);
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<AllPackRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<AllPackRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<AllPackRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<AllPackRespBody>>() {
				});
	}
}
