/*
 * Requests the list of areas for a game from the voice server. buildRequest puts the numeric game
 * id, converted to text, and a type string into a SimpleIdReqBody. getServerUrl joins URL_VOICE
 * with URL_GAME_AREAS instead of using URL_BASE. parser decodes the reply into
 * Data<GameAreaListRespBody>, and onPost casts it and passes it to handleResponse, which is empty
 * here.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GameAreaListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 获取语音游戏区域
 */
public class GetGameAreaTask extends BaseTask{
	
	private Context context;
	private int gameId;
	private String type;

	public GetGameAreaTask(Context context, View basicView,
			boolean showProgress, int gameId, String type) {
		super(context, basicView, showProgress);
		this.context = context;
		this.gameId = gameId;
		this.type = type;
		
	}
	public Object builder() {
		return buildRequest();
	}
	
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GameAreaListRespBody>)result, error);
	}
	
	public Data buildRequest() {
		Data data = new Data();	
		SimpleIdReqBody  reqBody = new SimpleIdReqBody();
		// Concatenating with "" turns the int into its decimal text, so 25 becomes "25", because
		// SimpleIdReqBody takes the id as a string.
		reqBody.setGameId(gameId + "");
		// type is sent as received; nothing here checks its value.
		reqBody.setType(type);
		data.setBody(reqBody);
		return data;
	}
	
	@Override
	public String getCacheId() {
		return "";
	}
	@Override
	public String getServerUrl() {
		// Voice endpoints start from URL_VOICE, so a change to URL_BASE does not affect this task.
		return IApiUrl.URL_VOICE + IApiUrl.URL_GAME_AREAS;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中,
		 */
		Data<GameAreaListRespBody> result = parseResponse(jsonString);
		return result;
	}

	public  void handleResponse(boolean success, Data<GameAreaListRespBody> result,
			String error) {
		
	}
	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GameAreaListRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GameAreaListRespBody>>() {
		});
	}

}
