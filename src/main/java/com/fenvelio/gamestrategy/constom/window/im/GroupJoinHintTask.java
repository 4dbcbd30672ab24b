/*
 * Fetches member details for a voice group and then shows who joined. On a 200 reply it replaces
 * voiceView.members, rebuilds the member grid and parses memberNotice. For status "1" it shows the
 * nickname with a join notice in warnMsgView and asks voiceView.handler for message 100 two
 * seconds later.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;

class GroupJoinHintTask extends
		BatchQueryUserInfoReqTask {
	final FloatGroupVoiceView voiceView;
	final String memberNotice;

	GroupJoinHintTask(FloatGroupVoiceView owner,
                           Context context,
                           View loadingView, boolean showDialog, String uids,
                           String memberNotice) {
		super(context, loadingView, showDialog, uids);
		this.voiceView = owner;
		this.memberNotice = memberNotice;
	}

	@Override
	public void onResult(boolean isSuccess, Data<GamePlayerListRespBody> data,
			String msg) {
		if ((isSuccess) && (200 == data.getHead().getSt())) {
			this.voiceView.members = data.getBody().getUserInfos();

			this.voiceView.setupMemberGrid();
			// memberNotice has the form "<userId>{*}<status>"
			String memberId = this.memberNotice.substring(0, this.memberNotice.lastIndexOf("{*}"));
			String status = this.memberNotice.substring(this.memberNotice.lastIndexOf("{*}") + 3,
					this.memberNotice.length());
			String nickname = "";
			// The last member whose id matches wins. With no match the nickname stays empty.
			for (int i = 0; i < this.voiceView.members.size(); i++) {
				if (memberId.equals(this.voiceView.members.get(i).getId())) {
					nickname = this.voiceView.members.get(i).getNickname();
				}
			}

			if ("1".equals(status)) {
				this.voiceView.warnMsgView.setText(nickname + " 加入群聊");
				this.voiceView.warnMsgView.setVisibility(View.VISIBLE);

				this.voiceView.handler.sendEmptyMessageDelayed(100, 2000L);
			}
		}
		super.onResult(isSuccess, data, msg);
	}

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		onResult(isSuccess, (Data) result, msg);
	}

}
