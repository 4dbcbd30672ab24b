package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.UUID;

/**
 * 发起好友添加请求.
 */
public class VerificationActivity extends BaseActivity {
	
	/** 标题左侧按钮. */
	private TextView	titleLeftView;
	
	/** 输入内容. */
	private EditText	contentEdit;
	
	/** 提交. */
	private Button		submitButton;
	
	/** 对方id 为了提交好友添加请求时候 使用. */
	private String		targetId;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Null when the extra is missing. It is passed on unchanged as the account in
		// requestVerification.
		targetId = getIntent().getStringExtra("TARGET_ID");
		titleLeftView = (TextView) findViewById(R.id.title_left_tv);
		titleLeftView.setOnClickListener(this);
		titleLeftView.setText(getString(R.string.verification));
		contentEdit = (EditText) findViewById(R.id.feed_back_content_ed);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 完成添加好友.type为2 表示在线进行好友添加 否则通知刷新好友列表
	 * 
	 * @param type .
	 */
	public void finishAddFriend(int type) {
		// Type 2 sends the request through FtManager. Any other type broadcasts FRIEND_CHANGE and
		// shows a toast. Both paths end in finish().
		if (2 == type) {
			String sendId;
			// 用户所输入内容
			String content = TextUtils.isEmpty(contentEdit.getText().toString().trim()) ? getString(R.string.add_friend_content_null)
					: contentEdit.getText().toString();
			
			// 本地用户信息 将该发送方的头像nickname等 封装到自建协议中
			UserInfo userInfo = PreferenceUtils.getUserValue();
			String id = userInfo.getId();
			String photo = userInfo.getPhoto();
			String nickName = userInfo.getNickname();
			String elevel = userInfo.getElevel();
			String level = userInfo.getLevel();
			String voice = userInfo.getVoice();
			// 发送的主体内容
			String body = UUID.randomUUID().toString() + "{*}" + id + "{*}" + elevel + "{*}" + level + "{*}" + voice;
			sendId = FtManager.getInstance().ftTextSend(content, new String[] { targetId },
					FtBusType.FT_BT_12N,
					nickName+"{w}"+photo+"{w}"+body+"{w}"+CheckBroadCastReceiver.addNewFriendAction);
			Log.d("LoginService", "sendId:"+sendId);
		} else {
			// 添加好友 告诉客户端 对好友列表做刷新
			Intent intent = new Intent();
			intent.setAction("FRIEND_CHANGE");
			sendBroadcast(intent);
			CommonUtility.showToast(this, "添加好友成功");
		}
		finish();
	}
	
	/**
	 * 请求提交审核.
	 * 
	 * @param account .
	 */
	protected void requestVerification(String account) {
		// The task runs asynchronously, so this method returns before the request completes.
		VerificationActivityFriendTask friendTask = new VerificationActivityFriendTask(this, this,
				null, true, account, "", "1");
		AsyncUtils.execute(friendTask, new Void[] {});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.submit_btn:

			requestVerification(targetId);
			break;
		default:
			break;
		}
		
		// Runs for every click after the switch, including right after finish().
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification);
		initViews();
	}
	
}
