/*
 * Registers an account on the shared login layout, with the login button and the WeChat entry
 * hidden, and handles QQ, Weibo and WeChat sign-in. On create it starts a task for a random
 * account; fillRandomUser writes that login name, password and nickname into the form, and
 * register() sends the form once validateInput passes. QQ and Weibo go through ShareSDK: profile
 * callbacks become messages 3, 4 or 5 for handleMessage, and 5 hands the PlatformDb to a
 * third-party login task. The WeChat path sends a request and sets the static isWxLogin flag; the
 * next onResume starts a polling thread, and loginWithWeixinInfo turns the returned JSON into a
 * login task.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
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
import com.fenvelio.gamestrategy.bean.RandUserNameRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.HashMap;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements Callback,
		TextWatcher, OnFocusChangeListener ,PlatformActionListener{

	private TextView titleLeftText, registerWarnText, weixinText,qqText,weiboText;
	private EditText userNameEdit, passwordCodeEdit;
	EditText passwordEdit;
	private ImageView loginNameDelIcon, passwordDelIcon;
	private Button registerButton, loginButton;
	/**
	 * Set by the tapped button ("7" WeChat, "4" QQ, "5" Weibo) before its flow starts. It is read
	 * later, when the login task is built, so a later tap changes the type sent for a pending
	 * flow.
	 */
	private String thirdPartyType;//第三方登录类别
	/**
	 * Nickname from the random-account response, sent by register(). It stays null until that
	 * response has been applied.
	 */
	private String nickName;
	/**
	 * These are static, so every instance shares them and they outlive the activity. isWxLogin
	 * carries a pending WeChat login across the trip out of the app and back into onResume.
	 */
	public static com.tencent.mm.sdk.message.MessageHandler wxApi ;
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static String wxExtra = "";
    public static boolean isWxLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// ShareSDK is initialised before any click can reach authorizePlatform.
		ShareSDK.initSDK(this);
		initViews();
		// This runs after initViews, because fillRandomUser writes into the edit fields.
		fetchRandomUserName();
	}

	private void initViews() {
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.register));
		CommonUtility.setBackImg(this, titleLeftText);
		registerWarnText = (TextView) findViewById(R.id.register_warn_tv);
		registerWarnText.setVisibility(View.VISIBLE);
		userNameEdit = (EditText) findViewById(R.id.user_name_edit_text);
		passwordEdit = (EditText) findViewById(R.id.password_edit_text);
		passwordCodeEdit = (EditText) findViewById(R.id.password_code_text);
		loginNameDelIcon = (ImageView) findViewById(R.id.login_name_del_imageView);
		passwordDelIcon = (ImageView) findViewById(R.id.password_del_imageView);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		loginButton.setVisibility(View.GONE);
		weixinText = (TextView) findViewById(R.id.tvWeixin);
		weiboText = (TextView) findViewById(R.id.tvWeibo);
		qqText = (TextView) findViewById(R.id.tvQq);
		weixinText.setVisibility(View.GONE);
		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		userNameEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		loginNameDelIcon.setOnClickListener(this);
		passwordDelIcon.setOnClickListener(this);
		registerButton.setBackgroundResource(R.drawable.open_game_btn_selector);
		registerButton.setText(getString(R.string.register));
		loginButton.setBackgroundResource(R.drawable.open_game_btn_disable);
		loginButton.setText(getString(R.string.back_login));

		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		weixinText.setOnClickListener(this);
		weiboText.setOnClickListener(this);
		qqText.setOnClickListener(this);
	}

	/**
	 * 获取随机用户名
	 */
	private void fetchRandomUserName() {
		AsyncUtils.execute(
				new RegisterRandUserNameTask(this, this, null,
						true), new Void[] {});
	}

	void fillRandomUser(RandUserNameRespBody body){
		nickName = body.getNickName();
		userNameEdit.setText(body.getLoginName());
		passwordEdit.setText(body.getPwd());
		// Switching to plain text lets the user read the generated password. The cursor is then
		// placed after the login name, for example at 8 for "user1234".
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		userNameEdit.setSelection(body.getLoginName().length());
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A clear icon shows only for a non-empty field that has focus. An empty field hides its
		// icon whether focused or not, and a non-empty unfocused field keeps whatever
		// onFocusChange set.
		if (TextUtils.isEmpty(userNameEdit.getText())) {
			loginNameDelIcon.setVisibility(View.GONE);
		} else {
			if (userNameEdit.hasFocus()) {
				loginNameDelIcon.setVisibility(View.VISIBLE);
			}
		}
		if (TextUtils.isEmpty(passwordEdit.getText())) {
			passwordDelIcon.setVisibility(View.GONE);
		} else {
			if (passwordEdit.hasFocus()) {
				passwordDelIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 3, 4 and 5 are sent by onCancel, onError and onComplete below. Every case shows a
		// toast, and code 2 formats msg.obj into its string.
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 2: {
			Toast.makeText(this, getString(R.string.logining, msg.obj),
					Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			// 取消授权
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 4: {
			// 授权失败
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 5: {
			// 第三方资料获取成功，开始登录操作
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
			// onComplete puts platform.getDb() in obj for code 5, so the cast holds for messages
			// sent from there.
			PlatformDb platDB = (PlatformDb) msg.obj;
			loginWithPlatformDb(platDB);
		}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Leaving through back or the login button removes key 9 from the shared id map, and a
			// valid register tap puts 9 → 30 before sending.
			GlobalApplication.idMap.remove(Integer.valueOf(9));
			finish();
			break;
		case R.id.login_name_del_imageView:
			userNameEdit.setText("");
			break;
		case R.id.password_del_imageView:
			passwordEdit.setText("");
			break;
		case R.id.login_btn:
			GlobalApplication.idMap.remove(Integer.valueOf(9));
			finish();
			break;
		case R.id.register_btn:
			if (validateInput()) {
				GlobalApplication.idMap.put(9, 30);
				register();
			}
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
		}
		super.onClick(v);
	}

	private void loginWithWeixin() {
		// The client and request are built through the WeChat SDK. The answer is not read here but
		// by the thread pollWxLoginResult starts when the activity resumes.
		wxApi = com.tencent.mm.sdk.a.n.a(this, WX_APP_ID, true);
    	wxApi.handleText(WX_APP_ID);
    	isWxLogin = true;
    	 com.tencent.mm.sdk.a.h req = new com.tencent.mm.sdk.a.h();
         req.b = "snsapi_userinfo";
         req.c_3 = "xyou_strategy";
         wxApi.handleRequest(req);
         Log.i("LoginActivity", req.b+"***"+req.c_3);
	}

	private void authorizePlatform(Platform plat) {
		// Results return through onComplete, onError or onCancel on this activity, and each of
		// these acts only on ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		// 关闭SSO授权
		plat.SSOSetting(true);
		// 获取用户资料
		plat.showUser(null);
	}

	/**
	 * 用第三方授权来登录
	 */
	private void loginWithPlatformDb(PlatformDb platDB) {
		// Sends the platform's user name, icon, id and gender with thirdPartyType, which still
		// holds the value set by the tap that started the authorization.
		AsyncUtils.execute(
				new RegisterThirdLoginTask(this, this, null, true,
						platDB.getUserName(), platDB.getUserIcon(),platDB.getUserId(),platDB.getUserGender(),thirdPartyType), new Void[] {});
	}

	/**
	 * 注册
	 */
	private void register() {
		// The three text fields are read at the moment of the tap, after validateInput has passed,
		// and nickName comes from the random-account response.
		AsyncUtils.execute(
				new RegisterRequestCallback(this, this, null, true,
						userNameEdit.getText().toString(), passwordEdit
								.getText().toString(), passwordCodeEdit.getText().toString(),nickName,1), new Void[] {});
	}

	private boolean validateInput() {
		// Checks run in order and stop at the first failure, each with its own toast: empty name,
		// name under 4 characters, empty password, password under 6 characters. For example, the
		// name "abc" fails the second check and the password is never examined.
		boolean valid = false;
		if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
			CommonUtility.showToast(this, getString(R.string.user_name_null));
		} else {
			if (userNameEdit.getText().toString().length() < 4) {
				CommonUtility.showToast(this,
						getString(R.string.user_name_wrong));
			} else {
				if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
					CommonUtility.showToast(this,
							getString(R.string.password_null));
				} else {
					if (passwordEdit.getText().toString().length() < 6) {
						CommonUtility.showToast(this,
								getString(R.string.password_wrong));
					} else {
						valid = true;
					}
				}
			}
		}
		return valid;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Mirrors onTextChanged on focus moves: losing focus always hides that field's icon, and
		// gaining focus shows it only if the field has text.
		if (v == userNameEdit && !hasFocus) {
			loginNameDelIcon.setVisibility(View.GONE);
		} else if (v == userNameEdit && hasFocus
				&& !TextUtils.isEmpty(userNameEdit.getText())) {
			loginNameDelIcon.setVisibility(View.VISIBLE);
		} else if (v == passwordEdit && !hasFocus) {
			passwordDelIcon.setVisibility(View.GONE);
		} else if (v == passwordEdit && hasFocus
				&& !TextUtils.isEmpty(passwordEdit.getText())) {
			passwordDelIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Posting through UIHandler routes the outcome to handleMessage instead of touching
			// views from inside the SDK callback.
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 5;
			// The PlatformDb travels as msg.obj to case 5 of handleMessage.
			msg.obj = platform.getDb();
			UIHandler.sendMessage(msg, this);
		}
		System.out.println(res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LoginActivity", "onResume");
		if(isWxLogin){
			Log.i("LoginActivity", "isWXLogin");
	        pollWxLoginResult();
		}
	}

	private void pollWxLoginResult(){
		new Thread(new RegisterWeixinLoginRunnable(this)).start();
		// Clearing the flag right after the thread starts means later resumes do not start another
		// poll for the same login.
		isWxLogin = false;
	}
	
	/**
	 * 使用微信公共号授权信息登录
	 * @param userInfo
	 */
	 protected void loginWithWeixinInfo(JSONObject userInfo) {
	        // 第三方资料获取成功，开始登录操作
	        AsyncUtils.execute(new RegisterLoginTask(this, this, null, true,
	                        userInfo.getString("nickname"),userInfo.getString("headimgurl"),userInfo.getString("openid"),userInfo.getString("sex"),thirdPartyType), new Void[]{});
	    }
	 
	 Handler handler = new RegisterHandler(this);
}
