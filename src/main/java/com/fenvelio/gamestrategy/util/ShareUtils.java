/*
 * Shows a full-screen share-platform picker and launches a ShareSDK OnekeyShare for the chosen
 * platform. showSelectView inflates the picker and gives every clickable view a
 * SelectOnClickListener carrying the same type, photo, text and id. It keeps the popup in the
 * static emotionPopupWin so the listener can dismiss it. A platform click removes the
 * FriendsWindowManager big window and calls showShare with that platform's name constant, while
 * cancel and background clicks only dismiss. showShare builds the share text from a
 * preference-stored template, with placeholders chosen by type, and falls back to a bundled icon
 * only for WechatMoments without a photo.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {

	/**
	 * These strings go to OnekeyShare.setPlatform, so they must match ShareSDK platform names.
	 */
	public static String SINAWEIBO_CLASS_NAME = "SinaWeibo";
	public static String TENCENTWEIBO_CLASS_NAME = "TencentWeibo";
	public static String QZONE_CLASS_NAME = "QZone";
	public static String WECHAT_CLASS_NAME = "Wechat";
	public static String WECHATMOMENTS_CLASS_NAME = "WechatMoments";
	public static String QQ_CLASS_NAME = "QQ";

	/** 初始化图片路径 */
	private static String initImagePath(Context context) {
		// The path stays null if the SD-card lookup throws; any failure is only printed, and the
		// path is still returned.
		String filePath = null;
		try {
			filePath = SdCardPathUtils.getRealCanUseSDcard(context)
					+ "/share_icon_path.jpg";
			File file = new File(filePath);
			// The icon is written only when the file is missing; an existing share_icon_path.jpg
			// is reused as is.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.share_icon);
				FileOutputStream fos = new FileOutputStream(file);
				// Encoded as JPEG at quality 100.
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return filePath;
	}

	/**
	 * Static, so only the most recently shown popup is held, and every listener dismisses that
	 * one.
	 */
	static PopupWindow emotionPopupWin;

	public static void showSelectView(Context context, View view, int type,
			String photoName, String fromActivity, String bid) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View settingsView = inflater.inflate(R.layout.select_share_platform,
				null);
		TextView sinaweibo_tv = (TextView) settingsView
				.findViewById(R.id.sinaweibo_tv);
		TextView tencentweibo_tv = (TextView) settingsView
				.findViewById(R.id.tencentweibo_tv);
		TextView qzone_tv = (TextView) settingsView
				.findViewById(R.id.qzone_tv);
		TextView wechat_tv = (TextView) settingsView
				.findViewById(R.id.wechat_tv);
		TextView wechatmoments_tv = (TextView) settingsView
				.findViewById(R.id.wechatmoments_tv);
		TextView qq_tv = (TextView) settingsView.findViewById(R.id.qq_tv);
		Button select_cancle_bt = (Button) settingsView
				.findViewById(R.id.select_cancle_bt);
		RelativeLayout select_all_other_rl = (RelativeLayout) settingsView
				.findViewById(R.id.select_all_other_rl);
		// Every view gets its own listener with identical arguments, and onClick tells them apart
		// by view id. fromActivity and bid are stored as appName and appId, then handed back to
		// showShare in the same positions.
		sinaweibo_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		tencentweibo_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		qzone_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		wechat_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		wechatmoments_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		qq_tv.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		select_cancle_bt.setOnClickListener(new SelectOnClickListener(context,
				type, photoName, fromActivity, bid));
		select_all_other_rl
				.setOnClickListener(new SelectOnClickListener(context,
						type, photoName, fromActivity, bid));
		// The popup is full screen; the background drawable, together with focusable and
		// outside-touchable, lets outside touches and the back key dismiss it.
		emotionPopupWin = new PopupWindow(settingsView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emotionPopupWin.setBackgroundDrawable(new BitmapDrawable());
		emotionPopupWin.setFocusable(true);
		emotionPopupWin.setOutsideTouchable(true);
		emotionPopupWin.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public static class SelectOnClickListener implements OnClickListener {

		private Context context;

		private int type;

		private String photoName;

		private String appName;

		private String appId;

		public SelectOnClickListener(Context context, int type,
				String photoName, String appName, String appId) {

			this.context = context;

			this.type = type;

			this.photoName = photoName;

			this.appName = appName;

			this.appId = appId;

		}

		@Override
		public void onClick(View v) {

			// Dismissing first means the cancel and background cases still close the popup, which
			// is all those two cases do.
			if (emotionPopupWin != null)
				emotionPopupWin.dismiss();

			switch (v.getId()) {

			case R.id.sinaweibo_tv:

				// Every platform case removes the friends big window with the same arguments
				// before sharing.
				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName,
						SINAWEIBO_CLASS_NAME, appName, appId);

				break;

			case R.id.tencentweibo_tv:

				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName,
						TENCENTWEIBO_CLASS_NAME, appName, appId);

				break;

			case R.id.qzone_tv:

				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName,
						QZONE_CLASS_NAME, appName, appId);

				break;

			case R.id.wechat_tv:

				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName,
						WECHAT_CLASS_NAME, appName, appId);

				break;

			case R.id.wechatmoments_tv:

				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName,
						WECHATMOMENTS_CLASS_NAME, appName, appId);

				break;

			case R.id.qq_tv:

				FriendsWindowManager.removeBigWindow(context, 1, false, true);

				ShareUtils.showShare(context, type, photoName, QQ_CLASS_NAME,
						appName, appId);

				break;

			case R.id.select_cancle_bt:

				break;

			case R.id.select_all_other_rl:

				break;

			}// end of switch

		}
	}

	public static void showShare(Context context, int type, String photoName,
			String platformToShare, String fromActivity, String bid) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// Turns off client single sign-on, so authorization goes through the web page.
		oks.disableSSOWhenAuthorize();
		oks.setTitle(context.getString(R.string.app_name));
		oks.setTitleUrl("http://share-site.example");
		String sessionStr = "";
		// The template key is SessionHolder.sessionValue followed by the type, e.g. type 4 reads
		// sessionValue + "4". A missing key yields "".
		String session = PreferenceUtils.getStringValue(
				SessionHolder.sessionValue + type, "");
		// This branch is checked before any type, so with an empty fromActivity, types 9 and 4
		// leave {$prize} and {$code} unreplaced, and types 7 and -2 still use the template.
		if (TextUtils.isEmpty(fromActivity)) {
			sessionStr = (sessionStr + session).replace("{0}", bid).replace(
					"{$i}",
					PreferenceUtils.getStringValue(
							"sessin_i", ""));
		} else if (9 == type) {
			// Type 9 also fills {$prize} with fromActivity.
			sessionStr = (sessionStr + session).replace("{0}", bid)
					.replace(
							"{$i}",
							PreferenceUtils.getStringValue(
									"sessin_i", ""))
					.replace("{$prize}", fromActivity);
		} else if (4 == type) {
			// Type 4 also fills {$code} with fromActivity.
			sessionStr = (sessionStr + session).replace("{0}", bid)
					.replace(
							"{$i}",
							PreferenceUtils.getStringValue(
									"sessin_i", ""))
					.replace("{$code}", fromActivity);
		} else if (7 == type
				|| -2 == type) {
			// Types 7 and -2 ignore the template and share fromActivity itself as the text.
			sessionStr = fromActivity;
		} else if (11 == type) {
			// Type 11 replaces only {$nickname}; {0} and {$i} stay as written.
			sessionStr = (sessionStr + session).replace("{$nickname}",
					PreferenceUtils.getStringValue("nickName", ""));
		} else {
			// Other types prepend fromActivity to the template before substitution. For example,
			// "Hi " with template "see {0}" and bid "12" gives "Hi see 12".
			sessionStr = (fromActivity + session).replace("{0}", bid).replace(
					"{$i}",
					PreferenceUtils.getStringValue(
							"sessin_i", ""));
		}
		oks.setText(sessionStr);

		// photoName is used as a local image path; with no photo, only WechatMoments gets the
		// default icon, and other platforms share without an image.
		if (!TextUtils.isEmpty(photoName)) {
			oks.setImagePath(photoName);
		} else {
			if (WECHATMOMENTS_CLASS_NAME.equals(platformToShare)) { // 分享到朋友圈且没有图片时,使用默认分享图标
				oks.setImagePath(ShareUtils.initImagePath(context));
			}
		}
		oks.setUrl("http://share-site.example");
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://share-site.example");
		// Naming a platform makes OnekeyShare share directly to it instead of showing its own
		// platform list.
		oks.setPlatform(platformToShare);
		// 启动分享
		oks.show(context);

	}

}
