/*
 * Floating friend-request verification window for the user identified by sendId. The submit button
 * runs FriendVerifyTask for that id. finishVerify is the follow-up step. When it gets 2, it builds
 * a friend-add message from the typed note and the stored user profile and sends it through
 * FtManager to sendId. Whatever value it gets, it then closes window 4.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.UUID;

/**
 * 验证界面
 */
@SuppressLint("NewApi")
public class FloatAddVerifyView extends BaseLinearLayout implements View.OnClickListener {

	Context context;
	private ImageView backButton;

	private RelativeLayout titleLayout;

	private RelativeLayout loadingLayout;

	private String top;
	private String chatId;
	private TextView title_left_tv;
	private EditText contentEdit;
	private TextView submitButton;
	/**
	 * Target user's id. It is used both as the FriendVerifyTask target and as the single FtManager
	 * recipient.
	 */
	private String sendId;

	public FloatAddVerifyView(Context context, String chatId, String sendId) {
		super(context);
		this.context = context;
		this.chatId = chatId;
		this.sendId= sendId;
		LayoutInflater.from(context).inflate(R.layout.float_add_verify_view, this);
		top = PreferenceUtils.getStringValue("top==" + chatId, "-1");
		initViews();
	}


	private void initViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleLayout.setVisibility(View.VISIBLE);
		backButton = (ImageView) findViewById(R.id.close_iv);
		backButton.setOnClickListener(this);
		title_left_tv = (TextView) findViewById(R.id.title_left_tv);
		title_left_tv.setOnClickListener(this);
		title_left_tv.setText(context.getString(R.string.verification));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		contentEdit = (EditText) findViewById(R.id.feed_back_content_ed);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Only isFriends == 2 sends the message; any other value just closes the window.
	 */
	public void finishVerify(int isFriends) {
		if (2 == isFriends) {
			String content = contentEdit.getText().toString();
			// Blank or whitespace-only input is replaced by the add_friend_content_null text;
			// otherwise the untrimmed text is sent.
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				content=context.getString(R.string.add_friend_content_null);
			} else {
				content = contentEdit.getText().toString();
			}
			UserInfo info = PreferenceUtils.getUserValue();
			String id = info.getId();
			String photo = info.getPhoto();
			String nickName = info.getNickname();
			String elevel = info.getElevel();
			String level = info.getLevel();
			String voice = info.getVoice();
			// Joins a random UUID, the user's id, elevel, level and voice with "{*}", so every
			// request carries a fresh unique token.
			String verifyInfo = UUID.randomUUID().toString() + "{*}" + id + "{*}"
					+ elevel + "{*}" + level + "{*}" + voice;
			// Nests verifyInfo in a "{w}"-separated string: nickname, photo, verifyInfo, then the
			// addNewFriendAction name.
			String extra = nickName + "{w}" + photo + "{w}" + verifyInfo + "{w}" + CheckBroadCastReceiver.addNewFriendAction;
			// Sent with bus type FT_BT_12N to the one recipient this.sendId. The returned id
			// shadows the field and is only logged.
			String sendId = FtManager.getInstance().ftTextSend(content, new String[] { this.sendId }, FtBusType.FT_BT_12N, extra);
			Log.d("LoginService","sendId:"+sendId);
		}
		// The window is closed the same way as a tap on the title, whether or not a message was
		// sent.
		FriendsWindowManager.removeBigWindow(context, 4, true, false);
	}
	/**
	 * 添加好友
	 * 
	 * @param friendId
	 */
	protected void addFriend(String friendId) {
		// Passes friendId, an empty string and "1" to FriendVerifyTask, with loadingLayout as the
		// progress view.
		AsyncUtils.execute(new FriendVerifyTask(this, context, loadingLayout, false, friendId, "", "1"), new Void[] {});
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_tv:
			FriendsWindowManager.removeBigWindow(context, 4, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 4, false, false);
			GuideWindowManager.createSmallWindow(context, chatId);
			break;
		case R.id.submit_btn:
			addFriend(sendId);
			break;
		}
	}

}
