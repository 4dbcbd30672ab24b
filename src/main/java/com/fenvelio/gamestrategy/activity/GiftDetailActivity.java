package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One gift pack ("pack" extra): its game, content, remaining count, end date and code; the
 * button claims (status 4) or washes (status 3) the pack. After a claim the caller gets
 * RESULT_OK so it can refresh its list.
 */
public class GiftDetailActivity extends BaseActivity {

	Pack pack;
	String packageName = "";
	boolean needsResult;
	private boolean isMy;

	private TextView titleText, nameText, remainText, endTimeText, descText, codeText;
	private ImageView iconView;
	private Button statusButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_detail_page);
		pack = (Pack) getIntent().getSerializableExtra("pack");
		isMy = getIntent().getBooleanExtra("isMy", false);
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(getString(isMy ? R.string.my_gift : R.string.gift));
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		iconView = (ImageView) findViewById(R.id.gift_icon_iv);
		nameText = (TextView) findViewById(R.id.gift_name_tv);
		remainText = (TextView) findViewById(R.id.gift_remain_tv);
		endTimeText = (TextView) findViewById(R.id.gift_end_time_tv);
		descText = (TextView) findViewById(R.id.gift_desc_tv);
		codeText = (TextView) findViewById(R.id.gift_code_tv);
		statusButton = (Button) findViewById(R.id.gift_status_bt);
		statusButton.setOnClickListener(new GiftStatusClickListener(this));
		codeText.setOnClickListener(this);
		if (pack != null) {
			showGiftDetail();
		}
	}

	final void showGiftDetail() {
		ImageUtils.with(this).loadImage(pack.getLogoUrl(), iconView, R.drawable.default_icon_bg);
		nameText.setText(pack.getGameName() + "-" + pack.getName());
		remainText.setText(pack.getRemainnum() + "/" + pack.getPacknum());
		if (pack.getEndtime() != null) {
			endTimeText.setText(getString(R.string.end_time,
					new SimpleDateFormat("yyyy/MM/dd").format(new Date(pack.getEndtime()))));
		}
		descText.setText(pack.getDescription());
		if (TextUtils.isEmpty(pack.getPackcode())) {
			codeText.setVisibility(View.GONE);
		} else {
			codeText.setVisibility(View.VISIBLE);
			codeText.setText(pack.getPackcode());
		}
		switch (pack.getStatus()) {
		case 1:
			statusButton.setText(getString(R.string.has_already_get));
			statusButton.setEnabled(false);
			break;
		case 2:
			statusButton.setText(getString(R.string.is_out_of_date));
			statusButton.setEnabled(false);
			break;
		case 3:
			statusButton.setText(getString(R.string.wash_gift));
			statusButton.setEnabled(true);
			break;
		case 4:
			statusButton.setText(pack.getGold() > 0 ? pack.getGold() + getString(R.string.gold) : getString(R.string.get_gift));
			statusButton.setEnabled(true);
			break;
		case 5:
			statusButton.setText(getString(R.string.is_sell_out));
			statusButton.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * type 0 claims the pack, 1 washes it.
	 */
	final void requestGift(int type) {
		AsyncUtils.execute(new GiftCodeTask(this, this, null, true, pack.getId(), type, type), new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finishWithResult();
			break;
		case R.id.gift_code_tv:
			CommonUtility.setClipBoard(this, pack.getPackcode());
			CommonUtility.showToast(this, getString(R.string.code_has_already_copy));
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void finishWithResult() {
		if (needsResult) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
