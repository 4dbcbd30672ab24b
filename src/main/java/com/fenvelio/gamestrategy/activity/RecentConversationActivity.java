/*
 * Shows the current user's recent conversations from RecentConversationDao and opens the matching
 * chat screen when a row is tapped. onResume and each NOTIFY_NEW_MESSAGE or CHANGE_GROUP_NAME
 * notice reload the list and install a fresh adapter, so the conversations field and the list's
 * adapter always describe the same rows. A tap updates that row's unread flag and posts
 * NOTIFY_NEW_MESSAGE, which comes back through notify and reloads the list. A long press opens a
 * delete dialog and the clear button opens a confirm dialog; their click listeners receive this
 * activity. Both notice keys are registered in onCreate and released in onDestroy.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.RecentConversationAdapter;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * 最新消息列表
 */
public class RecentConversationActivity extends BaseActivity implements OnItemClickListener,
		OnItemLongClickListener ,INotify{
	private LinearLayout backLayout;
	private Button clearButton;
	private ListView listView;
	/**
	 * Rows currently shown. It is null until the first onResume, which is why the clear button
	 * checks it before opening its dialog.
	 */
	ArrayList<RecentConversation> conversations;
	RecentConversationAdapter conversationAdapter;
	RecentConversationDao messageDb;
	/**
	 * Current user's id, or "0" when the stored user has none. onResume and the new-message branch
	 * of notify set it, and every DAO read and write here uses it as the key.
	 */
	String userId;
	Dialog singleSelectDialog,clearDialog;
	 private RelativeLayout emptyView;
     private ImageView emptyIcon;
     private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_conversation);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		listView = (ListView) findViewById(R.id.listview);
		backLayout.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.claer_conversation_btn);
		clearButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		emptyView = (RelativeLayout) findViewById(R.id.net_null_rl);
        emptyIcon = (ImageView) findViewById(R.id.net_null_iv);
        emptyText = (TextView) findViewById(R.id.net_null_tv);
        
        emptyIcon.setBackgroundResource(R.drawable.message_list_null);
        emptyText.setText(getString(R.string.message_list_null));
        // The ListView shows emptyView in place of rows whenever the adapter has no items, and
        // also before the first adapter is set.
        listView.setEmptyView(emptyView);
        // notify dispatches on these same literals and onDestroy unregisters them, so a changed
        // key must be changed in all three places.
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
        
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering both keys stops NotifyCenter from calling notify, which touches listView,
		// after the activity is gone.
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		super.onDestroy();
	}

	private void showItemDialog(final int position) {
		View view = getLayoutInflater().inflate(
				R.layout.single_selection_item_dialog, null);
		singleSelectDialog = new Dialog(this, R.style.commonDialog);
		singleSelectDialog.setContentView(view);
		singleSelectDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = singleSelectDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width; for example, 1080 px gives 864 px, and the cast
		// drops any fraction.
		lp.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext())
				.getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		singleSelectDialog.show();

		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("操作");
		TextView all = (TextView) view.findViewById(R.id.all_select);
		// Only the second option is used, relabelled as delete; the other two are hidden.
		all.setVisibility(View.GONE);

		TextView one = (TextView) view.findViewById(R.id.one_select);
		one.setVisibility(View.GONE);

		final TextView two = (TextView) view.findViewById(R.id.two_select);
		two.setText("删除");

		// The listener gets the pressed position, which indexes conversations as they were loaded
		// when the dialog opened.
		two.setOnClickListener(new RecentConversationDeleteListener(this,position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.claer_conversation_btn:
			// An empty or not-yet-loaded list shows a toast instead of the confirm dialog.
			if(conversations!=null && conversations.size()>0){
				showClearDialog();
			}else{
				CommonUtility.showToast(this, getString(R.string.no_clear_msg));
			}
			
			break;
		}
		super.onClick(v);
	}
	
	private void showClearDialog() {
		View view = getLayoutInflater().inflate(R.layout.tip_dialog, null);
		clearDialog = new Dialog(this, R.style.commonDialog);
		clearDialog.setContentView(view);
		clearDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = clearDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext())
				.getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		clearDialog.show();

		TextView title = (TextView) view.findViewById(R.id.title_tv);
		title.setText("操作");
		TextView content = (TextView) view.findViewById(R.id.dialog_content);
		ImageView icon = (ImageView)view.findViewById(R.id.icon_iv);
		content.setText("确认清空所有消息？");
		icon.setVisibility(View.GONE);
		Button cancelButton = (Button) view.findViewById(R.id.cancle_bt);
		cancelButton.setText("取消");
		Button confirm = (Button) view.findViewById(R.id.sure_bt);
		confirm.setText("确定");
		view.findViewById(R.id.select_close_iv).setOnClickListener(new RecentConversationDismissListener(this));
		cancelButton.setOnClickListener(new RecentConversationCancelListener(this));
		confirm.setOnClickListener(new RecentConversationClearListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list that was last handed to the adapter, so conversations and the
		// adapter must always be replaced together.
		RecentConversation conversation = conversations.get(position);
		// The type picks the screen. Type 1 opens a one-to-one chat with the target's id, photo
		// and name, 2 opens the system message screen with no extras, and 3 opens a group chat
		// that uses targetid as groupId. Any other type opens nothing but still reaches the unread
		// update below.
		switch (conversation.getType()) {
		case 1:
			Intent intent = new Intent(RecentConversationActivity.this,
					ChatDetailListActivity.class);
			intent.putExtra("TARGET_ID",
					conversation.getTargetid());
			intent.putExtra("TARGET_PHOTO",conversation.getPhoto());
			intent.putExtra("TARGET_NAME",conversation.getShowname());
			startActivity(intent);
			break;
		case 2:
			Intent systemMessageIntent = new Intent(RecentConversationActivity.this,
					SystemMessageActivity.class);
			startActivity(systemMessageIntent);
			break;
		case 3:
			Intent groupChatIntent = new Intent(RecentConversationActivity.this,
					GroupChatDetailListActivity.class);
			groupChatIntent.putExtra("groupId",conversation.getTargetid());
			groupChatIntent.putExtra("groupName",conversation.getShowname());
			startActivity(groupChatIntent);
			break;
		}
		
		// This runs for every type after any startActivity. The post then makes every registered
		// listener, this activity included, reload from the DAO.
		RecentConversationDao.getInstance(this).updateUnread(userId, conversation.getTargetid(), true);
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showItemDialog(position);
		// Returning true consumes the long press, so the same touch does not also fire
		// onItemClick.
		return true;
	}

	@Override
	protected void onResume() {
		messageDb = RecentConversationDao.getInstance(this);

		// An empty id falls back to "0", so a user with no id still has a fixed key for
		// conversation rows.
		userId = PreferenceUtils.getUserValue().getId();
		if (TextUtils.isEmpty(userId)) {
			userId = "0";
		}

		conversations = messageDb.getConversations(userId);
		// A new adapter is built over the freshly loaded list rather than updating the old one;
		// notify does the same.
		conversationAdapter = new RecentConversationAdapter(conversations, this);
		listView.setAdapter(conversationAdapter);
		super.onResume();
	}

	@Override
	public void notify(String msgId, Object msg) {
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(msgId)){
			messageDb = RecentConversationDao.getInstance(this);
			userId = PreferenceUtils.getUserValue().getId();
			if (TextUtils.isEmpty(userId)) {
				userId = "0";
			}
			conversations = messageDb.getConversations(userId);
			conversationAdapter = new RecentConversationAdapter(conversations, this);
			listView.setAdapter(conversationAdapter);
		}else if("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(msgId)){
			// payload is "groupId$groupName"
			String payload = msg.toString();
			// The last "$" splits the payload, so the group id may itself contain "$": "g4$2$Fans"
			// gives groupId "g4$2" and groupName "Fans". The payload must contain a "$"; without
			// one, lastIndexOf gives -1 and substring(0, -1) throws.
			String groupId = payload.substring(0, payload.lastIndexOf("$"));
			String groupName = payload.substring(payload.lastIndexOf("$")+1);
			messageDb = RecentConversationDao.getInstance(this);
			// A non-empty groupId saves a row built from groupName, groupId, the current time and
			// type 3 (the group type onItemClick opens). An empty one, as in "$Fans", instead
			// deletes by the text after "$". userId here is whatever onResume or the last
			// new-message notice set.
			if(!TextUtils.isEmpty(groupId)){
				messageDb.saveConversation("", userId, groupName, groupId, "", "", 0, System.currentTimeMillis(), 3, false, "Y", "");
				conversations = messageDb.getConversations(userId);
				conversationAdapter = new RecentConversationAdapter(conversations, this);
				listView.setAdapter(conversationAdapter);
			}else{
				messageDb.deleteConversation(groupName, userId);
				conversations = messageDb.getConversations(userId);
				conversationAdapter = new RecentConversationAdapter(conversations, this);
				listView.setAdapter(conversationAdapter);
			}
			
		}
	}
}
