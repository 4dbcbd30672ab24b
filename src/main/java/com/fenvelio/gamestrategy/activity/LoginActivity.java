package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSONObject;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.tencent.mm.sdk.message.MessageHandler;

import java.util.HashMap;

/**
 * 登录: account and password, or QQ, Weibo or WeChat sign-in. A successful login returns
 * result 100 to the caller.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, TextWatcher,
		View.OnFocusChangeListener, PlatformActionListener {

	/** WeChat app registration; the same values the register screen uses. */
	static String appId = RegisterActivity.WX_APP_ID;
	static String appSecret = RegisterActivity.WX_APP_SECRET;

	/** WeChat API; WXEntryActivity hands WeChat's answers to it. */
	public static MessageHandler wxApi;

	/** Authorization code that WXEntryActivity puts here when WeChat answers a sign-in. */
	public static String wxCode;

	/** True from the WeChat sign-in request until its answer has been used or refused. */
	public static boolean wxLoginPending;

	private TextView titleLeftText;
	EditText usernameEt;
	private EditText passwordEt;
	private ImageView nameDelIcon, passwordDelIcon;
	private Button loginButton, registerButton;
	private String thirdPartyType;

	Handler handler = new LoginMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ShareSDK.initSDK(this);
		initViews();
	}

	private void initViews() {
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setText("登录");
		titleLeftText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleLeftText);
		findViewById(R.id.register_warn_tv).setVisibility(View.GONE);
		findViewById(R.id.password_code_text).setVisibility(View.GONE);
		usernameEt = (EditText) findViewById(R.id.user_name_edit_text);
		passwordEt = (EditText) findViewById(R.id.password_edit_text);
		nameDelIcon = (ImageView) findViewById(R.id.login_name_del_imageView);
		passwordDelIcon = (ImageView) findViewById(R.id.password_del_imageView);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		loginButton.setText("登录");
		registerButton.setText(getString(R.string.register));
		usernameEt.addTextChangedListener(this);
		passwordEt.addTextChangedListener(this);
		usernameEt.setOnFocusChangeListener(this);
		passwordEt.setOnFocusChangeListener(this);
		nameDelIcon.setOnClickListener(this);
		passwordDelIcon.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		findViewById(R.id.tvWeixin).setOnClickListener(this);
		findViewById(R.id.tvQq).setOnClickListener(this);
		findViewById(R.id.tvWeibo).setOnClickListener(this);
	}

	private boolean validateInput() {
		if (TextUtils.isEmpty(usernameEt.getText().toString())) {
			CommonUtility.showToast(this, getString(R.string.user_name_null));
			return false;
		}
		if (TextUtils.isEmpty(passwordEt.getText().toString())) {
			CommonUtility.showToast(this, getString(R.string.password_null));
			return false;
		}
		return true;
	}

	private void login() {
		AsyncUtils.execute(new LoginResponseTask(this, this, null, true, usernameEt.getText().toString(),
				passwordEt.getText().toString()), new Void[0]);
	}

	private void loginWithWeixin() {
		wxApi = com.tencent.mm.sdk.a.n.a(this, appId, true);
		wxApi.handleText(appId);
		wxCode = null;
		wxLoginPending = true;
		com.tencent.mm.sdk.a.h req = new com.tencent.mm.sdk.a.h();
		req.b = "snsapi_userinfo";
		req.c_3 = "xyou_strategy";
		if (!wxApi.handleRequest(req)) {
			wxLoginPending = false;
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void authorizePlatform(Platform plat) {
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/**
	 * Logs in with the WeChat profile that WeChatLoginRunnable fetched (message 6).
	 */
	void handleLogin(JSONObject info) {
		AsyncUtils.execute(new ThirdLoginResponseTaskAlt(this, this, null, true, info.getString("nickname"),
				info.getString("headimgurl"), info.getString("openid"), info.getString("sex"), thirdPartyType),
				new Void[0]);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			PlatformDb db = (PlatformDb) msg.obj;
			AsyncUtils.execute(new ThirdLoginResponseTask(this, this, null, true, db.getUserName(), db.getUserIcon(),
					db.getUserId(), db.getUserGender(), thirdPartyType), new Void[0]);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.login_name_del_imageView:
			usernameEt.setText("");
			break;
		case R.id.password_del_imageView:
			passwordEt.setText("");
			break;
		case R.id.login_btn:
			if (validateInput()) {
				login();
			}
			break;
		case R.id.register_btn:
			startActivityForResult(new Intent(this, RegisterActivity.class), 100);
			break;
		case R.id.tvWeixin:
			thirdPartyType = "7";
			loginWithWeixin();
			break;
		case R.id.tvQq:
			thirdPartyType = "4";
			authorizePlatform(new QQ(this));
			break;
		case R.id.tvWeibo:
			thirdPartyType = "5";
			authorizePlatform(new SinaWeibo(this));
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RegisterActivity returns 200 once the new account is logged in.
		if (requestCode == 100 && (resultCode == 200 || resultCode == 100)) {
			setResult(100);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WXEntryActivity has put the code here when WeChat accepted the sign-in.
		if (wxLoginPending && !TextUtils.isEmpty(wxCode)) {
			wxLoginPending = false;
			new Thread(new WeChatLoginRunnable(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = platform.getDb();
			UIHandler.sendMessage(msg, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		nameDelIcon.setVisibility(usernameEt.hasFocus() && !TextUtils.isEmpty(usernameEt.getText()) ? View.VISIBLE : View.GONE);
		passwordDelIcon.setVisibility(passwordEt.hasFocus() && !TextUtils.isEmpty(passwordEt.getText()) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		onTextChanged(null, 0, 0, 0);
	}
}
