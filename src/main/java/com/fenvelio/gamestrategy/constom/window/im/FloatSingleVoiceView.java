/*
 * A floating window for a one-to-one voice call that shows the incoming layout (answer or reject)
 * or the outgoing layout (open), chosen by callType. Most buttons act by broadcasting
 * CALL_PHONE_END, CALL_PHONE_ANSWER, QUIET_BTN or HANDS_FREE_BTN, and the same actions reach
 * SingleVoiceReceiver, which the constructor registers. Call-time notifications from NotifyCenter
 * are formatted and handed to SingleVoiceHandler as message 100. For incoming calls the remote
 * user's details are loaded asynchronously by VoicePlayerInfoTask; outgoing calls show the given
 * user directly.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import org.fenvavia.call.TelephoneTool;

@SuppressLint("NewApi")
public class FloatSingleVoiceView extends BaseLinearLayout implements View.OnClickListener, INotify
{
	private TextView titleLeftText;
	private ImageView closeImage;
	TextView titleCenterText;
	private RelativeLayout appInfoLayout;
	TextView appNameText;
	ImageView appLogoImage;
	private LinearLayout telephoneInLayout;
	private Button openButton;// 打开
	private Button rejectButton;// 来电 拒绝
	private Button answerButton;// 来电 接听
	CheckBox quietCheckBox;// 静音
	CheckBox handsFreeCheckBox;// 免提
	/**
	 * isQuiet and isHandsFree are sent as extras with their broadcasts; this class itself never
	 * assigns them.
	 */
	boolean isQuiet;//是否静音了
	boolean isHandsFree;//是否免提了
	Handler uiHandler = new SingleVoiceHandler(this);
	private BroadcastReceiver callReceiver = new SingleVoiceReceiver(this);

	/**
	 * These are public, static and not final, and are compared with callType; any other type shows
	 * neither layout.
	 */
	public static int DIRECTION_IN = 0;
	public static int DIRECTION_OUT = 1;
	Context context;
	private String sessionKey;
	int callType;
	TelephoneTool telephoneTool;

	SimpleUser remoteUser;
	private String topFlag;

	public FloatSingleVoiceView(Context context, String currentName, SimpleUser remote, int type, long time)
	{
		super(context);
		this.context = context;
		this.sessionKey = currentName;
		this.callType = type;
		this.remoteUser = remote;
		LayoutInflater.from(context).inflate(R.layout.float_single_voice_view, this);
		topFlag = PreferenceUtils.getStringValue("top==" + sessionKey, "-1");
		// The key must be the same string checked in notify, or time updates are ignored.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
		telephoneTool = TelephoneTool.getInstance();
		// Views are set up before the receiver is registered, so a broadcast handled by the
		// receiver finds them in place.
		initViews(time);
		registerCallReceiver();
	}

	/*** 查找控件并设置监听 */
	private void initViews(long time)
	{
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		closeImage = (ImageView) findViewById(R.id.close_iv);
		closeImage.setOnClickListener(this);

		appInfoLayout = (RelativeLayout) findViewById(R.id.app_info_ll);
		telephoneInLayout = (LinearLayout) findViewById(R.id.telephone_in_ll);
		titleCenterText = (TextView) findViewById(R.id.title_center_tv);

		appNameText = (TextView) findViewById(R.id.app_name);
		openButton = (Button) findViewById(R.id.open_btn);

		rejectButton = (Button) findViewById(R.id.reject_btn);
		answerButton = (Button) findViewById(R.id.answer_btn);
		quietCheckBox = (CheckBox) findViewById(R.id.quiet_btn);
		handsFreeCheckBox = (CheckBox) findViewById(R.id.hands_free_btn);
		appLogoImage = (ImageView) findViewById(R.id.app_logo_im);

		openButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		handsFreeCheckBox.setOnClickListener(this);
		quietCheckBox.setOnClickListener(this);
		// For an incoming call only the remote id is used here; the name and photo arrive later
		// from the async task.
		if(DIRECTION_IN == callType)
		{
			loadRemoteUser(remoteUser.getId());
		}
		else if(DIRECTION_OUT == callType)
		{
			appNameText.setText(remoteUser.getNickname());
			ImageUtils.with(context).loadCirCleImage(remoteUser.getPhoto(), appLogoImage, R.drawable.personal_photo_default_icon);
		}
		updateCallLayout();
	}
	
	private void loadRemoteUser(String uid)
	{
		// The task gets no view and no progress indicator.
		AsyncUtils.execute(new VoicePlayerInfoTask(FloatSingleVoiceView.this, context, null, false, uid), new Void[0]);
	}

	final void updateCallLayout()
	{
		if (FloatSingleVoiceView.DIRECTION_IN == callType) 
		{
			appInfoLayout.setVisibility(View.GONE);
			telephoneInLayout.setVisibility(View.VISIBLE);
			titleCenterText.setText(context.getString(R.string.call_in));
		}
		else if (FloatSingleVoiceView.DIRECTION_OUT == callType) 
		{
			appInfoLayout.setVisibility(View.VISIBLE);
			telephoneInLayout.setVisibility(View.GONE);
			titleCenterText.setText(context.getString(R.string.call_out));
		}
	}

	public void registerCallReceiver() 
	{
		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("CALL_PHONE_ANSWER");
		callFilter.addAction("CALL_PHONE_END");
		callFilter.addAction("QUIET_BTN");
		callFilter.addAction("HANDS_FREE_BTN");
		// The receiver is registered on the context passed in, for all four call actions.
		context.registerReceiver(callReceiver, callFilter);
	}

	@Override
	public void notify(String notifyMsg, Object data) 
	{
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME".equals(notifyMsg))
		{
			Message message = new Message();
			message.what = 100;
			// data must be an Integer count of seconds, or this cast throws; the formatted text
			// goes to the handler to display.
			String callTime = CommonUtility.formatterSecond((Integer) data);
			message.obj = callTime;
			uiHandler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View v) 
	{
		// One intent is built per click and filled only by the broadcasting cases.
		Intent intent = new Intent();
		switch (v.getId()) 
		{
		case R.id.title_left_tv:// 返回按钮
			// Removes only this view from the window manager, without creating the small window.
			SpeakWindowManager.mWindowManager.removeView(FloatSingleVoiceView.this);
			break;
		case R.id.close_iv:// 关闭悬窗
			SpeakWindowManager.removeBigWindow(context, 5, false, false);
			GuideWindowManager.createSmallWindow(context, sessionKey);
			break;
		case R.id.open_btn:// 打开
			intent.setAction("CALL_PHONE_END");
			intent.putExtra("state", 1);
			// Sends state 1 with the current call time, and the timer stops only after the
			// broadcast; reject sends state 2 with time 0.
			intent.putExtra("time", GlobalApplication.callPhoneTime);
			context.sendBroadcast(intent);
			GlobalApplication.stopCallTimer();
			break;
		case R.id.reject_btn:// 来电 拒绝
			intent.setAction("CALL_PHONE_END");
			intent.putExtra("state", 2);
			intent.putExtra("time", 0);
			context.sendBroadcast(intent);
			GlobalApplication.stopCallTimer();
			break;
		case R.id.answer_btn:// 来电 接听
			// The session context is set before acceptCall, then the ringtone stops and the
			// speakerphone is forced off before the answer is broadcast.
			telephoneTool.setAVSessionContext(TelephoneCallActivity.sessionId, context.getApplicationContext());
			telephoneTool.acceptCall(TelephoneCallActivity.sessionId);
			telephoneTool.stopRingTone(); 
			telephoneTool.setSpeakerphoneOn(TelephoneCallActivity.sessionId, false);
			intent.setAction("CALL_PHONE_ANSWER");
			context.sendBroadcast(intent);
			break;
		case R.id.quiet_btn:// 静音
			intent.setAction("QUIET_BTN");
			// The extra key "isQuit" must match whatever key the receiving side reads.
			intent.putExtra("isQuit", isQuiet);
			context.sendBroadcast(intent);
			break;
		case R.id.hands_free_btn:// 免提
			intent.setAction("HANDS_FREE_BTN");
			intent.putExtra("isFree", isHandsFree);
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
}
