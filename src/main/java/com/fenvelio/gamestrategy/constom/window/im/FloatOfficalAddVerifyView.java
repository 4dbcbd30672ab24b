/*
 * A floating window that lets the user type a verification note and send a friend request to
 * targetId. The submit button does not send anything itself; it starts an
 * OfficialAddVerifyRequestTask that is given this view, the loading overlay and the target id.
 * handleSubmit builds the message: when called with code 2 it sends a text through FtManager,
 * packing the current user's profile into the extra field. For every code it then removes window
 * 4. The two title-bar controls also remove the window, and the close icon additionally opens the
 * small window for groupId.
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
import com.lorbenix.ft.FtParam;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;

import java.util.UUID;

@SuppressLint("NewApi")
public class FloatOfficalAddVerifyView extends BaseLinearLayout implements View.OnClickListener{
	
	Context viewContext;
	private RelativeLayout titleBar;
	private TextView titleLeftText;
	private ImageView closeButton;
	private EditText contentEdit;
	private TextView submitButton;
	private String targetId;
	private RelativeLayout loadingProgress;
	private String groupId;
	private String topSetting;
	
	public FloatOfficalAddVerifyView(Context context, String groupId,String targetId) {
		super(context);
		
		this.viewContext = context;
		this.groupId = groupId;
		this.targetId = targetId;
		
		// The layout is inflated into this view before initViews runs, because every findViewById
		// call there looks up children of this inflated layout.
		LayoutInflater.from(context).inflate(R.layout.float_add_verify_view, this);
		
		// The value is read from the preference key built as "top==" plus the group id, for
		// example "top==88". It falls back to "-1" when the key is absent.
		topSetting = PreferenceUtils.getStringValue("top=="+groupId, "-1");
		
		initViews();
	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		
		closeButton = (ImageView) findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(viewContext.getString(R.string.verification));
		
		loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		
		contentEdit = (EditText) findViewById(R.id.feed_back_content_ed);
		
		submitButton = (TextView) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
	}
	
	/**
	 * 回调使用，code 为 2 时发送验证消息
	 */
	public void handleSubmit(int code){
		// Any code other than 2 skips the whole send block, but the window is still removed
		// afterwards.
		if (2 == code) {
			String geverifyinfo;
			// The trim is used only to test for emptiness. Blank input such as "   " is replaced
			// by the add_friend_content_null string, while non-blank input is sent untrimmed, so "
			// hi " goes out as "  hi ".
			String content = TextUtils.isEmpty(contentEdit.getText().toString().trim()) ? viewContext.getString(R.string.add_friend_content_null) : contentEdit.getText().toString();
			//这里提交当前的对象信息
			UserInfo userInfo = PreferenceUtils.getUserValue();
			String fromId = userInfo.getId();
			String photo = userInfo.getPhoto();
			String nickName = userInfo.getNickname();
			String elevel = userInfo.getElevel();
			String level = userInfo.getLevel();
			String voice = userInfo.getVoice();
			
			String verifyInfo = nickName + "{w}" + photo;
			
			// A fresh random UUID leads the "{*}"-separated block, so two requests from the same
			// user never carry identical extra data.
			geverifyinfo = UUID.randomUUID().toString() + "{*}" + fromId
					+ "{*}" + elevel + "{*}" + level + "{*}" + voice;
			// The extra field has the form
			// nickname{w}photo{w}uuid{*}id{*}elevel{*}level{*}voice{w}addNewFriendAction.
			// Splitting it on "{w}" gives four parts, and the third part splits on "{*}" into
			// five. The log records the value returned by ftTextSend.
			Log.d("LoginService", "sendId:" + FtManager.getInstance().ftTextSend(content, new String[]{targetId}, FtParam.FtBusType.FT_BT_12N, verifyInfo + "{w}" + geverifyinfo + "{w}" + CheckBroadCastReceiver.addNewFriendAction));
		}
		//关闭窗口
		OfficalGroupWindowManager.removeBigWindow(viewContext, 4, true, false);
	}
	
	/**
	 * 发起添加好友请求
	 */
	protected void sendVerifyRequest(String userId) {
		// The task receives an empty string and "1" as fixed arguments, and it is executed with an
		// empty Void array.
		AsyncUtils.execute(new OfficialAddVerifyRequestTask(FloatOfficalAddVerifyView.this, viewContext, loadingProgress, false, userId, "", "1"), new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				// Unlike the close icon, this path passes true as the third argument and opens no
				// small window.
				OfficalGroupWindowManager.removeBigWindow(viewContext, 4, true, false);
				break;
			case R.id.close_iv:
				OfficalGroupWindowManager.removeBigWindow(viewContext, 4, false, false);
				GuideWindowManager.createSmallWindow(viewContext, groupId);
				break;
			case R.id.submit_btn:
				sendVerifyRequest(targetId);
				break;
		}
	}

}
