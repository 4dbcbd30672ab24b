/*
 * Sends chat text, picture and audio messages through the FtManager SDK, then records each
 * message's send state locally. Each send method reads the logged-in user from PreferenceUtils and
 * builds a custom payload whose fields are joined by "{w}". Group payloads add two more fields
 * after "{*}" separators. It picks FT_BT_CLU for groups and FT_BT_12N otherwise, then hands the
 * SDK's returned string to upDateMessageState. That method writes state "3" to both DAOs, posts a
 * new-message notification, and switches the state to "2" one second later when the result is
 * short.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.os.Handler;

import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.lorbenix.ft.FtParam.FtBusType;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;

public class SendMessageUtil {
	private static SendMessageUtil instance = null;

	Context context;

	public SendMessageUtil(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates one shared instance that keeps the Context from the first call; contexts
	 * passed to later calls are ignored.
	 */
	public static SendMessageUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SendMessageUtil(context);
		}
		return instance;
	}

	public void sendMessage(ChatMessage message, String targetId,
			boolean isGroup, String userName, String userPhoto) {
		UserInfo user = PreferenceUtils.getUserValue();
		String fromId = user.getId();
		String photo = user.getPhoto();
		String nickName = user.getNickname();
		String custom = null;
		FtBusType busType = FtBusType.FT_BT_12N;
		if (isGroup) {
			// The group payload takes the sender name and photo from the caller, not from the
			// stored user, then the message id and the target id. After two "{*}" separators it
			// appends the "photoUrl" and "nickName" preferences, each "" when unset.
			custom = userName + "{w}"
					+ userPhoto + "{w}" + message.getMsgId() + "{w}" + targetId
					+ "{*}" + PreferenceUtils.getStringValue("photoUrl", "")
					+ "{*}" + PreferenceUtils.getStringValue("nickName", "");
			busType = FtBusType.FT_BT_CLU;
		} else {
			// One-to-one payload uses the logged-in user's own nickname and photo, and ends with
			// CheckBroadCastReceiver.sendChatMsgAction instead of the target id.
			custom = nickName + "{w}" + photo + "{w}"
					+ message.getMsgId() + "{w}" + CheckBroadCastReceiver.sendChatMsgAction;
		}
		// 用SDK发送消息
		String targets[] = { targetId };
		// Only one target is ever placed in the array; the returned string is passed on unchanged
		// as the result that upDateMessageState measures.
		String sendRet = FtManager.getInstance().ftTextSend(
				message.getContent(), targets, busType,
				custom);
		upDateMessageState(fromId, targetId, sendRet, message.getMsgId());
	}

	public void sendPicture(final ChatMessage message, final String targetId,
			boolean isGroup, String userName, String userPhoto) {

		UserInfo user = PreferenceUtils.getUserValue();
		String fromId = user.getId();
		String photo = user.getPhoto();
		String nickName = user.getNickname();

		String custom = null;
		FtBusType busType = FtBusType.FT_BT_12N;
		if (isGroup) {
			custom = userName + "{w}"
					+ userPhoto + "{w}" + message.getMsgId() + "{w}" + targetId
					+ "{*}" + PreferenceUtils.getStringValue("photoUrl", "")
					+ "{*}" + PreferenceUtils.getStringValue("nickName", "");
			busType = FtBusType.FT_BT_CLU;
		} else {
			// Same one-to-one payload layout as in sendMessage.
			custom = nickName + "{w}" + photo + "{w}"
					+ message.getMsgId() + "{w}" + CheckBroadCastReceiver.sendChatMsgAction;
		}
		String sResult = null;
		String targets[] = { targetId };
		// Pictures go through file upload with type FT_FT_PICTURE and the fixed label "picture",
		// in the slot where sendRecord passes the record length.
		sResult = FtManager
				.getInstance()
				.ftFileUpload(message.getFilePath(),
						FtParam.FtFileType.FT_FT_PICTURE, targets,
						busType, "picture", custom);
		upDateMessageState(fromId, targetId, sResult, message.getMsgId());
	}

	public void sendRecord(ChatMessage message, String targetId,
			boolean isGroup, String userName, String userPhoto) {
		UserInfo user = PreferenceUtils.getUserValue();
		String fromId = user.getId();
		String photo = user.getPhoto();
		String nickName = user.getNickname();

		String custom = null;
		FtBusType busType = FtBusType.FT_BT_12N;
		if (isGroup) {
			custom = userName + "{w}"
					+ userPhoto + "{w}" + message.getMsgId() + "{w}" + targetId
					+ "{*}" + PreferenceUtils.getStringValue("photoUrl", "")
					+ "{*}" + PreferenceUtils.getStringValue("nickName", "");
			busType = FtBusType.FT_BT_CLU;
		} else {
			custom = nickName + "{w}" + photo + "{w}"
					+ message.getMsgId() + "{w}" + CheckBroadCastReceiver.sendChatMsgAction;
		}
		// The audio upload passes message.getRecordLength() where sendPicture passes "picture";
		// the payload and bus type are built exactly as for text.
		String targets[] = { targetId };
		// 用SDK发送语音消息
		String sResult = FtManager.getInstance().ftFileUpload(
				message.getFilePath(), FtParam.FtFileType.FT_FT_AUDIO,
				targets, busType, message.getRecordLength(),
				custom);
		upDateMessageState(fromId, targetId, sResult, message.getMsgId());
	}

	public void upDateMessageState(String fromId, final String mTargetUid,
			String sResult, final String msgId) {
		// State "3" is written before the result is checked, so every send stores it first, and
		// both tables are updated by the same msgId.
		ChatMessageDao.getInstance(context).updateSendState(msgId, "3");
		RecentConversationDao.getInstance(context).updateSendState(msgId, "3");
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", mTargetUid);
		// 返回结果不足10个字符时，1秒后将状态改为"2"
		if (sResult.length() < 10) {
			// new Handler() binds to the calling thread's Looper, so this path needs a Looper
			// thread such as the main thread. For example, a result of "-1" (length 2) sets both
			// tables to "2" after 1000 ms and posts a second notification; a result of ten or more
			// characters leaves "3".
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ChatMessageDao.getInstance(context).updateSendState(msgId,
							"2");
					RecentConversationDao.getInstance(context).updateSendState(
							msgId, "2");
					NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", mTargetUid);
				}

			}, 1000);
		}
	}
}
