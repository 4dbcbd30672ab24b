package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;

/**
 * Runs the member lookup for a group voice view, then shows a join hint for the member named in
 * the notice string.
 */
class GroupJoinHintTask extends
		BatchQueryUserInfoReqTask {
	final FloatGroupVoiceView voiceView;
	final String memberNotice;

	GroupJoinHintTask(FloatGroupVoiceView paramFloatGroupVoiceView,
                           Context paramContext,
                           View paramView, boolean paramBoolean, String paramString1,
                           String paramString2) {
		super(paramContext, paramView, paramBoolean, paramString1);
		this.voiceView = paramFloatGroupVoiceView;
		this.memberNotice = paramString2;
	}

	@Override
	public void onResult(boolean isSuccess, Data<GamePlayerListRespBody> paramData,
			String paramString) {
		if ((isSuccess) && (200 == paramData.getHead().getSt())) {
			this.voiceView.members = paramData.getBody().getUserInfos();

			this.voiceView.setupMemberGrid();
			// memberNotice has the form "<userId>{*}<status>"
			String str1 = this.memberNotice.substring(0, this.memberNotice.lastIndexOf("{*}"));
			String str2 = this.memberNotice.substring(this.memberNotice.lastIndexOf("{*}") + 3,
					this.memberNotice.length());
			String str3 = "";
			// Keeps the last matching member; if no id matches, the nickname stays empty and the
			// hint starts with a space.
			for (int i = 0; i < this.voiceView.members.size(); i++) {
				if (str1.equals(this.voiceView.members.get(i).getId())) {
					str3 = this.voiceView.members.get(i).getNickname();
				}
			}

			// Only status "1" shows the hint; message 100 is posted two seconds later.
			if ("1".equals(str2)) {
				this.voiceView.warnMsgView.setText(str3 + " 加入群聊");
				this.voiceView.warnMsgView.setVisibility(View.VISIBLE);

				this.voiceView.handler.sendEmptyMessageDelayed(100, 2000L);
			}
		}
		// The parent's onResult runs on every outcome, including failures and non-200 heads.
		super.onResult(isSuccess, paramData, paramString);
	}

	@Override
	public void onPost(boolean isSuccess, Object paramObject, String paramString) {
		onResult(isSuccess, (Data) paramObject, paramString);
	}

}
