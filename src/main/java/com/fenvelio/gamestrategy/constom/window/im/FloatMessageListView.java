/*
 * Shows the signed-in user's recent conversations in a floating window and opens a chat or call
 * state when one is tapped. The list is read from RecentConversationDao. Each refresh builds a new
 * adapter and attaches this view as its item listener again, so the conversations field stays the
 * list that onItemClick indexes. Refreshes happen on construction, on a new-message notification,
 * and on a group-name change whose value carries a photo and an id. Tapping an item picks an
 * action by conversation type, marks that conversation read, then posts a new-message
 * notification. This view hears that notification while registered and reloads itself.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.RecentConversationAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;

import java.util.ArrayList;

public class FloatMessageListView extends BaseLinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, INotify {

	private ListView conversationList;
	private ImageView closeImage, emptyIcon;
	private TextView emptyText;
	private ImageView clearButton;
	private RelativeLayout emptyLayout, titleBar, shareLayout;
	Context context;
	private String fromId;

	/**
	 * A new popup is created each time the clear warning is shown.
	 */
	PopupWindow warnPopup;

	RecentConversationDao conversationStore;
	RecentConversationAdapter conversationAdapter;
	/**
	 * Must be the same list the current adapter shows, since onItemClick indexes it by position.
	 */
	ArrayList<RecentConversation> conversations;

	/**
	 * Falls back to "0" when the stored id is empty, so conversations are then read under "0".
	 */
	String userId;

	public FloatMessageListView(Context context, String fromId) {
		super(context);
		this.context = context;
		this.fromId = fromId;
		// Both keys are registered here and unregisterNotify removes both; CHANGE_GROUP_NAME is
		// registered again when the view is attached again.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",
				this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME",
				this);
		LayoutInflater.from(context).inflate(R.layout.common_conversation_list,
				this);
		initViews();
		loadConversations();
	}

	private void initViews() {

		closeImage = (ImageView) findViewById(R.id.close_iv);
		closeImage.setVisibility(View.VISIBLE);
		closeImage.setOnClickListener(this);

		conversationList = (ListView) findViewById(R.id.listview);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		clearButton = (ImageView) findViewById(R.id.claer_conversation_btn);
		shareLayout = (RelativeLayout) findViewById(R.id.do_share_rl);
		shareLayout.setOnClickListener(this);

		clearButton.setOnClickListener(this);

		emptyLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		emptyIcon = (ImageView) findViewById(R.id.net_null_iv);
		emptyText = (TextView) findViewById(R.id.net_null_tv);
		emptyLayout.setOnClickListener(this);

		emptyIcon.setBackgroundResource(R.drawable.float_no_message_bg);
		emptyText.setTextSize(14);
		emptyText.setText(context.getString(R.string.message_list_null));

		// The list shows emptyLayout whenever the adapter has no items.
		conversationList.setEmptyView(emptyLayout);
	}

	private void showClearWarning() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.float_common_warn_pup, null);
		warnPopup = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The popup fills the parent and is shown centred over this view.
		warnPopup.setBackgroundDrawable(new BitmapDrawable());
		// 设置是否允许在外点击使其消失，这样才会消失
		warnPopup.setFocusable(true);
		warnPopup.setOutsideTouchable(true);
		warnPopup.showAtLocation(this, Gravity.CENTER, 0, 0);

		Button cancleButton = (Button) v.findViewById(R.id.cancle_bt);
		Button sureButton = (Button) v.findViewById(R.id.sure_bt);
		ImageView closeImg = (ImageView) v.findViewById(R.id.select_close_iv);

		// All three popup buttons get this view; sure_bt uses the clear listener, the other two
		// close or dismiss.
		closeImg.setOnClickListener(new MessageListCloseListener(FloatMessageListView.this));
		cancleButton.setOnClickListener(new MessageListDismissListener(FloatMessageListView.this));
		sureButton.setOnClickListener(new MessageListClearListener(FloatMessageListView.this));
	}

	public void loadConversations() {
		conversationStore = RecentConversationDao.getInstance(context);
		userId = PreferenceUtils.getUserValue().getId();
		userId = TextUtils.isEmpty(userId) ? "0" : userId;

		// The result is kept in conversations so item positions match the adapter.
		conversations = conversationStore.getConversations(userId);
		conversationAdapter = new RecentConversationAdapter(conversations,
				context);
		conversationList.setAdapter(conversationAdapter);

		conversationAdapter.setOnItemClickListener(this);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NotifyCenter.getInstance().register(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
	}

	public void unregisterNotify() {
		NotifyCenter.getInstance().unregister(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
		NotifyCenter.getInstance().unregister(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
	}

	@Override
	public void notify(String key, Object value) {
		// A local userId is used here; the field keeps the value from loadConversations.
		String userId = PreferenceUtils.getUserValue().getId();
		userId = TextUtils.isEmpty(userId) ? "0" : userId;
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE"
				.equals(key)) {
			// 消息处理
			conversationStore = RecentConversationDao.getInstance(context);

			conversations = conversationStore.getConversations(userId);
			conversationAdapter = new RecentConversationAdapter(conversations,
					context);
			conversationList.setAdapter(conversationAdapter);

			conversationAdapter.setOnItemClickListener(this);
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(key)) {
			// The value is split at its last "$" into photo and id: "p.png$g12" gives photo
			// "p.png" and id "g12"; "$g12" gives an empty photo.
			String dataInfo = value.toString();
			String dataPhoto = dataInfo.substring(0, dataInfo.lastIndexOf("$"));
			String dataId = dataInfo.substring(dataInfo.lastIndexOf("$") + 1);
			conversationStore = RecentConversationDao.getInstance(context);
			if (!TextUtils.isEmpty(dataPhoto)) {
				// A non-empty photo saves an entry for dataId with that photo and the current
				// time.
				conversationStore.saveConversation("", userId, dataId,
						dataPhoto, "", "", 0, System.currentTimeMillis(), 3,
						false, "Y", "");
				conversations = conversationStore.getConversations(userId);
				conversationAdapter = new RecentConversationAdapter(
						conversations, context);
				// The item click listener is attached to the new adapter.
				conversationList.setAdapter(conversationAdapter);
				conversationAdapter.setOnItemClickListener(this);

			} else {
				// An empty photo removes the conversation for dataId instead.
				conversationStore.deleteConversation(dataId, userId);
				conversations = conversationStore.getConversations(userId);
				conversationAdapter = new RecentConversationAdapter(
						conversations, context);
				conversationList.setAdapter(conversationAdapter);
				conversationAdapter.setOnItemClickListener(this);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			// 关闭悬浮窗
			MessageWindowManager.removeBigWindow(context, 1, false, true);
			
			GuideWindowManager.createSmallWindow(context, fromId);
			break;
		case R.id.claer_conversation_btn:
			// The warning opens only when there is something to clear; otherwise a toast is shown.
			if (conversations != null && conversations.size() > 0) {
				showClearWarning();
			} else {
				CommonUtility.showToast(context,
						context.getString(R.string.no_clear_msg));
			}
			break;
		case R.id.do_share_rl:
			PackageManager packageManager = context.getPackageManager();
			// Starts this app's own launch activity.
			Intent intent= packageManager.getLaunchIntentForPackage(context.getPackageName());
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes conversations, which matches the adapter set by the latest refresh.
		RecentConversation recent = conversations.get(position);
		switch (recent.getType()) {
		// Type 1 closes the window and posts the user for SLEECT_SPEAK_STATE.
		case 1:
			SimpleUser singleFriend = new SimpleUser();
			singleFriend.setId(recent.getTargetid());
			singleFriend.setPhoto(recent.getPhoto());
			singleFriend.setNickname(recent.getShowname());
			MessageWindowManager.removeBigWindow(context, 1, false,
					true);
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE",
					singleFriend);

			break;
		case 2:
			SimpleUser friend = new SimpleUser();
			friend.setId(recent.getTargetid());
			friend.setPhoto(recent.getPhoto());
			friend.setNickname(recent.getShowname());
			// Type 2 opens a big window for the friend instead of closing this one.
			MessageWindowManager.createBigWindow(context, "", friend, "", "",
					3, true);
			break;
		case 3:
			SimpleUser group = new SimpleUser();
			group.setId(recent.getTargetid());
			group.setPhoto(recent.getPhoto());
			group.setNickname(recent.getShowname());
			// Type 3 follows the type 1 path but marks the posted entry with float choose type
			// "2".
			group.setFloatChoseType("2");
			MessageWindowManager.removeBigWindow(context, 1, false,
					true);
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE",
					group);

			break;
		default:
			break;
		}
		// Runs for every type, including unmatched ones, and marks the tapped target's messages as
		// read.
		RecentConversationDao.getInstance(context).updateUnread(userId,
				recent.getTargetid(), true);
		// 通知提示
		NotifyCenter.getInstance().post(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
	}

}
