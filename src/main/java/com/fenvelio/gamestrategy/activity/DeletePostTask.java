/*
 * Handles the reply to a delete-post request from the members detail screen. On status 200 it sets
 * result code 300 and finishes the activity; otherwise the screen stays open. The base result
 * handling runs in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.DeletePostRequestTask;

class DeletePostTask extends DeletePostRequestTask {

	final MembersDetailActivity activity;

	DeletePostTask(MembersDetailActivity membersDetailActivity, Context context, View loadingView,
				   boolean showDialog, String id, String type, String targetId, String deleteType) {
		super(context, loadingView, showDialog, id, type, targetId, deleteType);
		this.activity = membersDetailActivity;
	}

	/** 处理删除结果，成功后关闭页面。 */
	@Override
	public void onResult(boolean success, Data<Body> data, String msg) {
		if(success){
			if(200 == data.getHead().getSt()){
				activity.setResult(300);
				activity.finish();
			}
		}

		super.onResult(success, data, msg);
	}


	@Override
	public void onPost(boolean success, Object result, String msg) {
		// Casts the untyped result to the typed response and routes it to onResult.
		onResult(success, (Data<Body>)result, msg);
	}

}
