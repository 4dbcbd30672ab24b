/*
 * Binds gift-pack rows for a list: each row shows game and pack name, a logo, an end date, a
 * remaining/total count and a claim button whose look and enabled state come from the pack's
 * status and gold price. Taps on a row or on its button area go to listener objects built with
 * this adapter and the row position. claimGift then does one of three things: it starts a code
 * fetch task, opens an install popup, or sends the user to a login screen. The static
 * showGiftCodeDialog presents a fetched code, copies it to the clipboard and wires cancel, open
 * and re-query buttons. appendPacks grows the same list the adapter was built with.
 */
package com.fenvelio.gamestrategy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PopupUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GiftMianAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;
	/** 礼包数据集合 */
	List<Pack> packs;

	/**
	 * When true, claimGift anchors its install popup to anchorView; when false, it anchors to the
	 * window decor view of context, which then has to be an Activity.
	 */
	boolean useAnchorView;

	Fragment fragment;

	/**
	 * Made visible by claimGift just before GiftCodeFetchTask is started.
	 */
	View loadingView;

	String pageName;

	private View anchorView;

	/**
	 * One formatter per adapter, reused for every row's end date as a four-digit year, month and
	 * day separated by slashes.
	 */
	private SimpleDateFormat dateFormat;

	public GiftMianAdapter(Context context,
			Fragment fragment, List<Pack> packs, boolean useAnchorView,
			View loadingView, String pageName, View anchorView) {
		this.context = context;
		this.packs = packs;
		this.fragment = fragment;
		this.useAnchorView = useAnchorView;
		this.loadingView = loadingView;
		this.pageName = pageName;
		this.anchorView = anchorView;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list shows nothing instead of failing.
		return packs != null && packs.size() > 0 ? packs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return packs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftMianViewHolder holder = null;
		// Child views are inflated and looked up only for a fresh row; a recycled row gets its
		// holder back through the view tag set here.
		if (convertView == null) {
			holder = new GiftMianViewHolder(this);
			convertView = View.inflate(context, R.layout.gift_list_item, null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.endTimeText = (TextView) convertView
					.findViewById(R.id.app_desc);
			holder.remainText = (TextView) convertView
					.findViewById(R.id.left_num_tv);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.app_logo_im);
			holder.claimButton = (TextView) convertView
					.findViewById(R.id.open_btn);
			holder.labelText = (TextView) convertView
					.findViewById(R.id.open_desc);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.get_gift_rt_rl);
			convertView.setTag(holder);
		} else {
			holder = (GiftMianViewHolder) convertView.getTag();
		}

		// Binding and both listeners are redone on every call because a recycled row may have
		// shown another position before; each listener carries the current position.
		bindPackView(holder, packs.get(position), position, parent);
		convertView.setOnClickListener(new GiftItemClickListener(this, position));
		holder.rootLayout.setOnClickListener(new GiftStatusClickListener(this, position));

		return convertView;
	}

	Pack pendingPack = null;

	/**
	 * Fills one row from pack: the logo loads through ImageUtils with a default icon and a 5f
	 * value, and the status switch sets the button background, the enabled state of button and
	 * root layout, the label, and whether the count shows.
	 */
	private void bindPackView(GiftMianViewHolder holder, Pack pack,
			int position, ViewGroup group) {
		holder.nameText.setText(pack.getGameName() + "-" + pack.getName());
		ImageUtils
				.with(context)
				.loadListImage(pack.getLogoUrl(), holder.iconView, group,
						R.drawable.default_icon_bg, 5f);

		// getEndtime is given to Date as milliseconds, then formatted and placed into the end_time
		// string.
		holder.endTimeText.setText(String.format(
				context.getString(R.string.end_time),
				dateFormat.format(new Date(pack.getEndtime()))));
		int status = pack.getStatus();
		// Free packs (gold 0 or less) and priced packs are handled the same for statuses 1, 2, 3
		// and 5; they differ only at status 4, where a free pack shows the get_gift label and a
		// priced pack shows its price.
		if (packs.get(position).getGold() <= 0) {
			switch (status) {
			// Statuses 1 (already got), 2 (out of date) and 5 (sold out) disable the row, while 3
			// (wash) and 4 (grab) enable it; only 3 hides the remaining count.
			case 1:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_normal);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.has_already_get));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_selector);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.is_out_of_date));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.claimButton.setBackgroundResource(R.drawable.wash_gift_selector);
				holder.claimButton.setEnabled(true);
				holder.rootLayout.setEnabled(true);
				holder.labelText.setText(context.getString(R.string.wash_gift));
				holder.remainText.setVisibility(View.GONE);
				break;
			case 4:
				holder.claimButton.setBackgroundResource(R.drawable.grab_gift_selector);
				holder.claimButton.setEnabled(true);
				holder.rootLayout.setEnabled(true);
				holder.labelText.setText(context.getString(R.string.get_gift));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 5:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_selector);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.is_sell_out));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} else {
			switch (status) {
			case 1:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_normal);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.has_already_get));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_selector);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.is_out_of_date));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.claimButton.setBackgroundResource(R.drawable.wash_gift_selector);
				holder.claimButton.setEnabled(true);
				holder.rootLayout.setEnabled(true);
				holder.labelText.setText(context.getString(R.string.wash_gift));
				holder.remainText.setVisibility(View.GONE);
				break;
			case 4:
				holder.claimButton.setBackgroundResource(R.drawable.grab_gift_selector);
				holder.claimButton.setEnabled(true);
				holder.rootLayout.setEnabled(true);
				// For a gold value of 30 the label reads 30 followed by the gold string.
				holder.labelText.setText(packs.get(position).getGold()
						+ context.getString(R.string.gold));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			case 5:
				holder.claimButton.setBackgroundResource(R.drawable.already_get_gift_selector);
				holder.claimButton.setEnabled(false);
				holder.rootLayout.setEnabled(false);
				holder.labelText
						.setText(context.getString(R.string.is_sell_out));
				holder.remainText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		// For remainnum 12 and packnum 50 the count reads 12/50 inside the lef_num string; it is
		// set for every status, even when the view is hidden.
		holder.remainText.setText(String.format(
				context.getString(R.string.lef_num), pack.getRemainnum() + "/"
						+ pack.getPacknum()));
	}

	/**
	 * Handles a claim for the pack at position in one of three ways. If the user is logged in and
	 * the game id is among the values of GlobalApplication.pkgNames, it shows the loading view and
	 * runs GiftCodeFetchTask with the pack id as text, the mode and the position. If logged in
	 * without that match, it opens the install popup with the pack's download URL. If not logged
	 * in, it opens a login screen and shows a toast.
	 */
	public void claimGift(int position, int mode) {
		Pack pack = packs.get(position);
		// Login state comes from the hasLogin preference, which counts as false when it was never
		// stored.
		if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
			if (GlobalApplication.pkgNames.containsValue(pack.getGameid())) {
				loadingView.setVisibility(View.VISIBLE);
				AsyncUtils.execute(
						new GiftCodeFetchTask(this,context,
								null, true, pack.getId() + "",
								mode, position, pack,
								mode), new Void[] {});
			} else {
				View v = null;
				if (useAnchorView) {
					v = anchorView;
				} else {
					// This cast requires context to be an Activity whenever useAnchorView is
					// false.
					v = ((Activity) context).getWindow().getDecorView();
				}
				PopupUtils.openGiftPopupWin(pack.getDownurl(), context, v,
						context.getString(R.string.gift),
						context.getString(R.string.install_first));
			}
		} else {
			Intent intent = new Intent();
			// The has_account string resource picks the screen: exactly Y opens OurGameActivity
			// with game path, screen type, game id and app name extras, and anything else opens
			// SelectLoginActivity.
			if ("Y".equals(context.getString(R.string.has_account))) {
				intent.setClass(context, OurGameActivity.class);
				intent.putExtra("htmlFileUrl",
						context.getString(R.string.game_path));
				intent.putExtra("screen",
						context.getString(R.string.screen_type));
				intent.putExtra("gid", context.getString(R.string.game_id));
				intent.putExtra("appName",
						context.getString(R.string.part_app_name));
			} else {
				intent.setClass(context, SelectLoginActivity.class);
			}
			// With a fragment, the result returns to it under request code 100; without one, the
			// intent gets FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can start it.
			if (fragment != null) {
				fragment.startActivityForResult(intent, 100);
			}else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			CommonUtility.showToast(context,
					context.getString(R.string.login_first));
		}
	}

	/**
	 * Adds to the list passed to the constructor, so the caller's list grows as well. A null
	 * argument changes nothing and skips the refresh, and one notifyDataSetChanged covers all
	 * added packs.
	 */
	public void appendPacks(List<Pack> packs) {
		if (packs != null) {
			for (Pack pack : packs) {
				this.packs.add(pack);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 显示领取成功
	 * 
	 * @param context
	 */
	@SuppressLint("NewApi")
	public static void showGiftCodeDialog(Context context, int isHas,
			String pkgName, String packId, String giftCode, boolean fromDetail) {
		View contentView = View.inflate(context, R.layout.get_gift_code_dialog,
				null);
		Dialog dialog = new Dialog(context, R.style.commonDialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();

		window.setGravity(Gravity.CENTER);
		// Width is 80% of the screen width, truncated to an int: a 1080-pixel screen gives an
		// 864-pixel dialog.
		WindowManager.LayoutParams params = window.getAttributes();
		// 屏幕宽度
		params.width = (int) (MobileDeviceUtil.getInstance(
				context.getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(params);
		// The dialog is shown before its child views are filled; the texts and listeners set below
		// go onto the live views.
		dialog.show();

		TextView dialog_title = (TextView) contentView
				.findViewById(R.id.dialog_title);
		TextView warn = (TextView) contentView.findViewById(R.id.warn);
		EditText codeText = (EditText) contentView.findViewById(R.id.code_et);
		Button copy_btn = (Button) contentView.findViewById(R.id.refresh_btn);
		Button cancleBtn = (Button) contentView.findViewById(R.id.cancle_bt);
		Button sureBtn = (Button) contentView.findViewById(R.id.sure_bt);
		codeText.setText(giftCode);
		// The code is copied to the clipboard as soon as the dialog opens, without any button
		// press.
		CommonUtility.setClipBoard(context, giftCode);
		// Cancel only dismisses the dialog; sure goes to OpenAppClickListener with pkgName.
		cancleBtn.setOnClickListener(new DismissDialogClickListener(dialog));
		sureBtn.setOnClickListener(new OpenAppClickListener(context, pkgName));

		// isHas 0 shows the success title and hides the refresh button. isHas 1 shows the wash
		// title and wires refresh to GiftCodeQueryClickListener with the code field. Any other
		// value leaves the layout's own texts and button visibility.
		switch (isHas) {
		case 0:
			// 已领
			dialog_title
					.setText(context.getString(R.string.get_gift_success));
			warn.setText(context.getString(R.string.code_has_already_copy_warn));
			copy_btn.setVisibility(View.GONE);
			break;
		case 1:
			// 洗码
			dialog_title.setText(context
					.getString(R.string.wash_gift_success));
			warn.setText(context
					.getString(R.string.code_has_already_copy_wash_warn));
			copy_btn.setVisibility(View.VISIBLE);
			copy_btn.setOnClickListener(new GiftCodeQueryClickListener(fromDetail,
                    context, packId, isHas, codeText));
			break;
		default:
			break;
		}
	}
}
