package com.fenvelio.gamestrategy.adapter;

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

/**
 * Gift packs of the home gift page: pack, end date, what is left and a claim button by status
 * (1 claimed, 2 expired, 3 wash again, 4 claim, 5 sold out). In the floating window (copied) a
 * claimed code goes straight to the clipboard.
 */
public class HomeGiftAdapter extends BaseAdapter {

	Context context;
	Fragment fragment;
	List<Pack> packs;
	boolean copied;
	View loadingView;
	String title;
	private View anchorView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	public HomeGiftAdapter(Context context, Fragment fragment, List<Pack> packs, boolean copied,
			View loadingView, String title, View anchorView) {
		this.context = context;
		this.fragment = fragment;
		this.packs = packs;
		this.copied = copied;
		this.loadingView = loadingView;
		this.title = title;
		this.anchorView = anchorView;
	}

	@Override
	public int getCount() {
		return packs == null ? 0 : packs.size();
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
		HomeGiftViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gift_list_item, null);
			holder = new HomeGiftViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.app_desc);
			holder.remainText = (TextView) convertView.findViewById(R.id.left_num_tv);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.claimButton = (TextView) convertView.findViewById(R.id.open_btn);
			holder.labelText = (TextView) convertView.findViewById(R.id.open_desc);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.get_gift_rt_rl);
			convertView.setTag(holder);
		} else {
			holder = (HomeGiftViewHolder) convertView.getTag();
		}
		Pack pack = packs.get(position);
		holder.nameText.setText(pack.getGameName() + "-" + pack.getName());
		ImageUtils.with(context).loadListImage(pack.getLogoUrl(), holder.iconImage, parent, R.drawable.default_icon_bg, 5f);
		holder.timeText.setText(String.format(context.getString(R.string.end_time), dateFormat.format(new Date(pack.getEndtime()))));
		holder.remainText.setText(String.format(context.getString(R.string.lef_num), pack.getRemainnum() + "/" + pack.getPacknum()));
		holder.remainText.setVisibility(pack.getStatus() == 3 ? View.GONE : View.VISIBLE);
		switch (pack.getStatus()) {
		case 1:
			bindButton(holder, R.drawable.already_get_gift_normal, context.getString(R.string.has_already_get), false);
			break;
		case 2:
			bindButton(holder, R.drawable.already_get_gift_selector, context.getString(R.string.is_out_of_date), false);
			break;
		case 3:
			bindButton(holder, R.drawable.wash_gift_selector, context.getString(R.string.wash_gift), true);
			break;
		case 4:
			// a paid pack shows its price in gold
			bindButton(holder, R.drawable.grab_gift_selector, pack.getGold() <= 0 ? context.getString(R.string.get_gift)
					: pack.getGold() + context.getString(R.string.gold), true);
			break;
		case 5:
			bindButton(holder, R.drawable.already_get_gift_selector, context.getString(R.string.is_sell_out), false);
			break;
		default:
			break;
		}
		convertView.setOnClickListener(new HomeGiftClickListener(this, position));
		holder.rootLayout.setOnClickListener(new PackStatusClickListener(this, position));
		return convertView;
	}

	private void bindButton(HomeGiftViewHolder holder, int background, String label, boolean enabled) {
		holder.claimButton.setBackgroundResource(background);
		holder.claimButton.setEnabled(enabled);
		holder.rootLayout.setEnabled(enabled);
		holder.labelText.setText(label);
	}

	/**
	 * Claims (type 0) or washes again (type 1) the pack: a logged-in user with the game installed
	 * gets a code, one without it an install prompt; anyone else is sent to login.
	 */
	void changeStatus(int position, int type) {
		Pack pack = packs.get(position);
		if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
			if (GlobalApplication.pkgNames.containsValue(pack.getGameid())) {
				loadingView.setVisibility(View.VISIBLE);
				AsyncUtils.execute(new HomeGiftCodeRequestTask(this, context, null, true, pack.getId() + "", type,
						position, pack, type), new Void[] {});
			} else {
				View v = copied ? anchorView : ((Activity) context).getWindow().getDecorView();
				PopupUtils.openGiftPopupWin(pack.getDownurl(), context, v, context.getString(R.string.gift),
						context.getString(R.string.install_first));
			}
		} else {
			Intent intent = new Intent();
			if ("Y".equals(context.getString(R.string.has_account))) {
				intent.setClass(context, OurGameActivity.class);
				intent.putExtra("htmlFileUrl", context.getString(R.string.game_path));
				intent.putExtra("screen", context.getString(R.string.screen_type));
				intent.putExtra("gid", context.getString(R.string.game_id));
				intent.putExtra("appName", context.getString(R.string.part_app_name));
			} else {
				intent.setClass(context, SelectLoginActivity.class);
			}
			if (fragment != null) {
				fragment.startActivityForResult(intent, 100);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			CommonUtility.showToast(context, context.getString(R.string.login_first));
		}
	}

	/**
	 * Shows a claimed (type 0) or washed (type 1) code, already copied; a washed code can be
	 * fetched again. The open button starts the game of pkgName.
	 */
	static void showCodeDialog(Context context, int type, String pkgName, String packId, String code, boolean isFirst) {
		View contentView = View.inflate(context, R.layout.get_gift_code_dialog, null);
		Dialog dialog = new Dialog(context, R.style.commonDialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(params);
		dialog.show();

		TextView titleText = (TextView) contentView.findViewById(R.id.dialog_title);
		TextView warnText = (TextView) contentView.findViewById(R.id.warn);
		EditText codeText = (EditText) contentView.findViewById(R.id.code_et);
		Button againButton = (Button) contentView.findViewById(R.id.refresh_btn);
		codeText.setText(code);
		CommonUtility.setClipBoard(context, code);
		((Button) contentView.findViewById(R.id.cancle_bt)).setOnClickListener(new DismissDialogClickListener2(dialog));
		((Button) contentView.findViewById(R.id.sure_bt)).setOnClickListener(new LaunchAppClickListener(context, pkgName));
		if (type == 0) {
			titleText.setText(context.getString(R.string.get_gift_success));
			warnText.setText(context.getString(R.string.code_has_already_copy_warn));
			againButton.setVisibility(View.GONE);
		} else if (type == 1) {
			titleText.setText(context.getString(R.string.wash_gift_success));
			warnText.setText(context.getString(R.string.code_has_already_copy_wash_warn));
			againButton.setVisibility(View.VISIBLE);
			againButton.setOnClickListener(new GiftCodeClickListener(isFirst, context, packId, type, codeText));
		}
	}
}
