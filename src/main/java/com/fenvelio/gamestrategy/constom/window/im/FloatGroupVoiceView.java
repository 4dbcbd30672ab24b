/*
 * Shows a floating group voice call panel and routes its controls through app broadcasts. The
 * constructor stores the caller's conference number in a static field of GroupVoiceChatActivity,
 * reads a per-group setting, listens for a meeting-creation failure, and registers one receiver
 * for call and control actions. The open, hands-free and quiet controls broadcast actions that are
 * in that same receiver's filter. showGroupNotice decides isOwner and setupMemberGrid passes it to
 * the grid adapter, so the grid shows the owner state only if the notice came first. When meeting
 * creation fails, the window is removed and the receiver unregistered.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.adapter.GroupVoiceMemberAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.List;

import org.fenvavia.call.TelephoneTool;

@SuppressLint("NewApi")
public class FloatGroupVoiceView extends BaseLinearLayout implements
		View.OnClickListener, INotify {

	private Context context;
	private TextView titleLeftView;
	TextView warnMsgView;
	private ImageView closeImage;
	private Button openButton;

	private GridView gameAreaGrid;
	private GroupVoiceMemberAdapter memberAdapter;
	TelephoneTool telephoneTool;

	CheckBox quietCheckBox;
	CheckBox handsFreeCheckBox;
	boolean isQuiet;
	boolean isHandsFree;
	private String groupId;
	private String topSetting, extraInfo;
	protected List<SimpleUser> members;
	private SimpleUser currentUser;
	private boolean isOwner;
	/**
	 * These are plain mutable statics; initViews compares modeNone with currentUser.getExp().
	 */
	public static int modeNone = 0;
	public static int modeActive = 1;

	/**
	 * Built with this view; showGroupNotice posts message 100 to it.
	 */
	Handler handler = new GroupVoiceHandler(this);

	public FloatGroupVoiceView(Context context, String groupId,
			SimpleUser currentUser, String extraInfo) {
		super(context);
		this.context = context;
		this.groupId = groupId;
		this.currentUser = currentUser;
		this.extraInfo = extraInfo;
		// 标识自己的会议号
		GroupVoiceChatActivity.confAccountNumber = currentUser.getCity();
		LayoutInflater.from(context).inflate(R.layout.float_group_voice_view,
				this);
		// Key is "top==" plus the group id, with "-1" when nothing is stored.
		topSetting = PreferenceUtils.getStringValue("top==" + groupId, "-1");
		NotifyCenter.getInstance().register(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL",
				this);

		telephoneTool = TelephoneTool.getInstance();

		initViews();
		registerReceivers();

	}

	/**
	 * Field initializers run before the constructor body, so this receiver already exists when
	 * registerReceivers runs.
	 */
	BroadcastReceiver receiver = new VoiceCallReceiver(this);

	/**
	 * extraInfo is split at its last "{*}" into a user id and a code: "u42{*}5" gives "u42" and
	 * "5". Without "{*}", lastIndexOf returns -1 and substring throws.
	 */
	final void showGroupNotice(String ids, String extraInfo) {
		if (members != null && members.size() > 0) {
			String compareUserId = extraInfo.substring(0,
					extraInfo.lastIndexOf("{*}"));
			String numberMia = extraInfo.substring(
					extraInfo.lastIndexOf("{*}") + "{*}".length(),
					extraInfo.length());
			String disPlayName = "";
			// Keeps the nickname of the last matching member, or "" if none matches.
			for (int i = 0; i < members.size(); i++) {
				disPlayName = compareUserId.equals(members.get(i).getId()) ? members
						.get(i).getNickname() : disPlayName;
			}
			if ("5".equals(numberMia) || "6".equals(numberMia)) {
				// 退出会议
				warnMsgView.setText(disPlayName + " 退出群聊");
				warnMsgView.setVisibility(View.VISIBLE);
				// Message 100 goes to the handler after 2000 ms.
				handler.sendEmptyMessageDelayed(100, 2 * 1000);
			}
		}
		// The first comma-separated id is compared with the stored user id: for "7,9,12" the owner
		// is "7".
		if (PreferenceUtils.getStringValue("userID", "").equals(
				ids.split("\\,")[0])) {
			// 群主
			isOwner = true;
		} else {
			// 普通用户
			isOwner = false;
		}
		AsyncUtils.execute(new GroupJoinHintTask(FloatGroupVoiceView.this,
				context, null, false, ids, extraInfo), new Void[] {});
	}

	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CALL_PHONE_ANSWER");
		intentFilter.addAction("CALL_PHONE_END");
		intentFilter.addAction("QUIET_BTN");
		intentFilter.addAction("HANDS_FREE_BTN");
		intentFilter.addAction("com.fenvelio.gamestrategy.notify.NotifyConstant.FIND_MEETING_IDS");
		// On API 33 and up, RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}

	}

	private void initViews() {
		titleLeftView = (TextView) findViewById(R.id.title_left_tv);
		warnMsgView = (TextView) findViewById(R.id.warn_msg_tv);
		titleLeftView.setText(context.getString(R.string.group_voice_chat));
		titleLeftView.setOnClickListener(this);

		closeImage = (ImageView) findViewById(R.id.close_iv);
		closeImage.setOnClickListener(this);
		gameAreaGrid = (GridView) findViewById(R.id.game_area_grid_view);
		openButton = (Button) findViewById(R.id.open_btn);
		quietCheckBox = (CheckBox) findViewById(R.id.quiet_btn);
		handsFreeCheckBox = (CheckBox) findViewById(R.id.hands_free_btn);

		openButton.setOnClickListener(this);
		quietCheckBox.setOnClickListener(this);
		handsFreeCheckBox.setOnClickListener(this);

		if (modeNone == currentUser.getExp()) {
		}
	}

	/**
	 * Reads isOwner when it is called, so a later showGroupNotice does not change this adapter.
	 */
	protected void setupMemberGrid() {
		memberAdapter = new GroupVoiceMemberAdapter(FloatGroupVoiceView.this,
				context, members, isOwner, currentUser.getId(), true,
				gameAreaGrid);
		gameAreaGrid.setAdapter(memberAdapter);
	}

	@Override
	public void notify(String key, Object value) {
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL".equals(key)) {
			// 发起会议失败
			SpeakWindowManager.removeBigWindow(context, 3, true, false);
			// The receiver is unregistered only on this failure path.
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Removes the view directly, whereas close_iv goes through removeBigWindow and opens
			// the small window.
			SpeakWindowManager.mWindowManager.removeView(this);
			break;
		case R.id.open_btn:
			Intent intent = new Intent();
			// Ends the call by broadcast; this view's receiver listens for CALL_PHONE_END too.
			intent.setAction("CALL_PHONE_END");
			context.sendBroadcast(intent);

			break;
		case R.id.close_iv:
			// 关闭群聊
			SpeakWindowManager.removeBigWindow(context, 3, false, false);
			GuideWindowManager.createSmallWindow(context, groupId);
			break;
		case R.id.hands_free_btn:
			// 免提
			Intent handsFreeIntent = new Intent();
			handsFreeIntent.setAction("HANDS_FREE_BTN");
			// Sends the current isHandsFree value under the key "isFree".
			handsFreeIntent.putExtra("isFree", isHandsFree);
			context.sendBroadcast(handsFreeIntent);
			break;
		case R.id.quiet_btn:
			// 静音
			Intent quietIntent = new Intent();
			quietIntent.setAction("QUIET_BTN");
			// Sends the current isQuiet value under the key "isQuit".
			quietIntent.putExtra("isQuit", isQuiet);
			context.sendBroadcast(quietIntent);
			break;
		default:
			break;
		}
	}

}
