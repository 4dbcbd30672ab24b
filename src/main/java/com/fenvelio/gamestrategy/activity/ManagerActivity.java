package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.dz.guide.qmcs.R;
import com.lorbenix.loginTool.LoginTool;
import com.fenvelio.gamestrategy.bean.UpdateInfo;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.fenvavia.call.TelephoneTool;

/**
 * 设置模块（关于我们、使用帮助、检查更新、意见反馈）
 * 
 */
public class ManagerActivity extends BaseActivity {

	private RelativeLayout modifyPasswordItem;
	private LinearLayout modifyPasswordContainer;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout useHelpLayout;
	private RelativeLayout feedBackLayout;
    private Button quitLoginButton;
	private TextView titleLeftText;
    private CheckBox deleteInstalledPkgCheckBox;
    private ImageView newVersionIcon;
    UpdateInfo updateInfo;
    private CheckBox notifyCheckBox;
    private RelativeLayout floatManagerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and views are bound before super.onCreate, so the base class's setup
		// finds them already present.
		setContentView(R.layout.manager_main);
        initViews();
        super.onCreate(savedInstanceState);
	}

	private void initViews() {
        modifyPasswordItem = (RelativeLayout) findViewById(R.id.modify_password_rl);
        modifyPasswordContainer = (LinearLayout) findViewById(R.id.modify_password_ll);
        floatManagerLayout = (RelativeLayout) findViewById(R.id.float_manager_rl);
        feedBackLayout = (RelativeLayout) findViewById(R.id.feed_back_rl);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.manager_about_us_rl);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_rl);
		useHelpLayout = (RelativeLayout) findViewById(R.id.use_help_rl);
        newVersionIcon = (ImageView)findViewById(R.id.new_vision_iv);
        deleteInstalledPkgCheckBox = (CheckBox)findViewById(R.id.select_cb);

		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setText(getString(R.string.set));
		titleLeftText.setOnClickListener(this);
        deleteInstalledPkgCheckBox.setOnClickListener(this);
		useHelpLayout.setOnClickListener(this);
        quitLoginButton = (Button) findViewById(R.id.quit_login_btn);
        quitLoginButton.setOnClickListener(this);
        // Both toggles default to true when no preference has been saved yet.
        deleteInstalledPkgCheckBox.setChecked(PreferenceUtils.getBooleanValue("deleteInstalledPkg", true));
        aboutUsLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        floatManagerLayout.setOnClickListener(this);
        modifyPasswordContainer.setOnClickListener(this);
        modifyPasswordItem.setOnClickListener(this);
        // Logout appears only for a signed-in user and only when has_account is not "Y"; otherwise
        // it stays hidden.
        if(PreferenceUtils.getBooleanValue("hasLogin", false)) {
            if ("Y".equals(getString(R.string.has_account))) {
                quitLoginButton.setVisibility(View.GONE);
            }
            else {
                quitLoginButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            quitLoginButton.setVisibility(View.GONE);
        }
        if(GlobalApplication.updateInfo != null) {
            // The new-version marker shows only for update types "1" and "2"; any other type or a
            // null updateInfo leaves the layout's default visibility.
            if("1".equals(GlobalApplication.updateInfo.getUpdatetype()) || "2".equals(GlobalApplication.updateInfo.getUpdatetype())) {
                newVersionIcon.setVisibility(View.VISIBLE);
            }
        }
        notifyCheckBox = (CheckBox)findViewById(R.id.notify_select_cb);
        notifyCheckBox.setChecked(PreferenceUtils.getBooleanValue("receiveNotify", true));
        notifyCheckBox.setOnCheckedChangeListener(new ReceiveNotifyCheckListener(this));
    }

    /**
     * Removes stored QQ and Sina Weibo authorizations. The SDK is started before the platforms are
     * built and stopped after both are cleared.
     */
    private void clearShareAccounts() {
        ShareSDK.initSDK(this);
        Platform qq = new QQ(this);
        if(qq.isValid()) {
            qq.getDb().removeAccount();
        }
        Platform sina = new SinaWeibo(this);
        if(sina.isValid()) {
            sina.getDb().removeAccount();
        }
        ShareSDK.stopSDK();
    }

	/**
	 * 检查更新
	 */
    private void checkUpdate() {
        AsyncUtils.execute(new VersionCheckTask(this,this,null,true));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.title_left_tv:
            finish();
            break;
        // The click fires after the checkbox has toggled, so isChecked() already holds the new
        // state that is saved.
        case R.id.select_cb:
            if(deleteInstalledPkgCheckBox.isChecked()) {
                PreferenceUtils.setBooleanValue("deleteInstalledPkg",true);
            }
            else {
                PreferenceUtils.setBooleanValue("deleteInstalledPkg",false);
            }
            break;
		// Signed-out users are sent to sign in, either the game page or the login chooser
		// depending on has_account; signed-in users go to account binding.
		case R.id.modify_password_rl:
            if (!PreferenceUtils.getBooleanValue("hasLogin", false)) {
                Intent intent = new Intent();
                if("Y".equals(getString(R.string.has_account))) {
                    intent.setClass(this, OurGameActivity.class);
                    intent.putExtra("htmlFileUrl", getString(R.string.game_path));
                    intent.putExtra("screen", getString(R.string.screen_type));
                    intent.putExtra("gid", getString(R.string.game_id));
                    intent.putExtra("appName", getString(R.string.part_app_name));
                }
                else {
                    intent.setClass(this, SelectLoginActivity.class);
                }
                startActivity(intent);
            }
            else {
                Intent intent = new Intent();
                intent.setClass(this, BindAccountActivity.class);
                startActivity(intent);
            }
			break;
        case R.id.float_manager_rl:
            Intent floatManagerIntent = new Intent();
            floatManagerIntent.setClass(this, FloatManagerActivity.class);
            startActivity(floatManagerIntent);
            break;
        case R.id.feed_back_rl:
            Intent feedBackIntent = new Intent();
            feedBackIntent.setClass(this, FeedBackActivity.class);
            startActivity(feedBackIntent);
            break;
        // Codes 8 and 9 are dropped and 7 is set to 31 before the check, tagging the version
        // request as a manual check from settings.
        case R.id.check_update_rl:
            GlobalApplication.idMap.remove(8);
            GlobalApplication.idMap.remove(9);
            GlobalApplication.idMap.put(7, 31);
            checkUpdate();
            break;
        case R.id.use_help_rl:
            Intent useHelpIntent = new Intent();
            useHelpIntent.putExtra("url","http://m.guide.example/html/explain_client.html");
            useHelpIntent.putExtra("title","\u4f7f\u7528\u8bf4\u660e");
            useHelpIntent.putExtra("share",false);
            useHelpIntent.setClass(this, CommonWebActivity.class);
            startActivity(useHelpIntent);

            break;
        case R.id.manager_about_us_rl:
            Intent aboutUsIntent = new Intent();
            aboutUsIntent.setClass(this, AboutUsActivity.class);
            startActivity(aboutUsIntent);
            break;
        // Logout order: broadcast a call-end with state 1 and the elapsed call time, clear app
        // state, wait 500 ms, then log out the login service and unregister SIP. The userId is
        // read after onLogout, so it must still be stored at that point.
        case R.id.quit_login_btn:
            Intent callPhoneEndIntent = new Intent();
            callPhoneEndIntent.setAction("CALL_PHONE_END");
            callPhoneEndIntent.putExtra("state", 1);
            callPhoneEndIntent.putExtra("time", GlobalApplication.callPhoneTime);
            getApplicationContext().sendBroadcast(callPhoneEndIntent);
            GlobalApplication.stopCallTimer();
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            LoginTool.getInstance(this).logout(PreferenceUtils.getStringValue("userId", ""));
            TelephoneTool.getInstance().unRegisterSIP();
            // Only the login name is kept for the next sign-in; the session key is blanked.
            UserInfo user = new UserInfo();
            user.setLoginName(PreferenceUtils.getStringValue("userName",""));
            PreferenceUtils.setUserValue(user, "", false);
            PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");

            clearShareAccounts();

            quitLoginButton.setVisibility(View.GONE);
            CommonUtility.showToast(this, getString(R.string.quit_login_success));
            // Listeners are told of the logout before the login screen starts. All activities
            // except the four listed classes are then popped from the stack.
            NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", null);
            Intent intent = new Intent(this, SelectLoginActivity.class);
            intent.putExtra("gotoHome", true);
            startActivity(intent);
            GlobalApplication.screenManager.popAllActivitys(
                    ManagerActivity.class, SlidingMenuActivity.class,
                    TelephoneCallActivity.class,GroupVoiceChatActivity.class);
            break;
		default:
			break;
		}
        super.onClick(v);
	}

}
