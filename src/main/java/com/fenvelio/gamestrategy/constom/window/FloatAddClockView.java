/*
 * Floating window for setting a game alarm a chosen number of hours and minutes from now. Two
 * cyclic wheels feed the hour and minute strings, and every change recomputes the target time and
 * shows it as today or tomorrow. Saving stores the clock through GameClockDao under the app id and
 * then swaps this window for another SetWindowManager window. The close button swaps it for the
 * small guide window instead.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.NumericWheelAdapter;
import com.fenvelio.gamestrategy.constant.OnWheelChangedListener;
import com.fenvelio.gamestrategy.constom.WheelView;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FloatAddClockView extends BaseLinearLayout implements View.OnClickListener, OnWheelChangedListener {

	private WheelView hourWheel;
	private WheelView minuteWheel;
	private CheckBox ringCheck;
	private CheckBox shakeCheck;
	private ImageView closeButton;
	private TextView saveView;
	private TextView titleView;
	private TextView clockTimeView;
	private RelativeLayout intoAppLayout;

	private Context context;
	private String appId;
	private String hour;
	private String minute;
	/**
	 * Read once at construction from the "top==" + appId preference, with "-1" when absent, and
	 * stored with each saved clock.
	 */
	private String storedValue;

	public FloatAddClockView(Context context, String appId) {
		super(context);
		this.context = context;
		this.appId = appId;
		storedValue = PreferenceUtils.getStringValue("top==" + appId, "-1");
		LayoutInflater.from(context).inflate(R.layout.float_add_clock, this);
		initViews();
		setupWheels();
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title_tv);
		clockTimeView = (TextView) this.findViewById(R.id.clock_time_show_tv);
		intoAppLayout = (RelativeLayout) this.findViewById(R.id.into_app_rl);
		saveView = (TextView) this.findViewById(R.id.save_tv);
		titleView.setText(context.getString(R.string.alarm_clock));
		closeButton = (ImageView) this.findViewById(R.id.close_iv);
		ringCheck = (CheckBox) this.findViewById(R.id.is_ring_cb);
		shakeCheck = (CheckBox) this.findViewById(R.id.is_shake_cb);
		titleView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
		intoAppLayout.setOnClickListener(this);
		hourWheel = (WheelView) findViewById(R.id.hour);
		minuteWheel = (WheelView) findViewById(R.id.min);
	}

	/**
	 * Adds the offset to the current time, so the result is relative to the moment of the call.
	 * Example: at 22:30 with hour "02" and minute "05", the target is 00:35, whose MM-dd differs
	 * from today's, so the label reads tomorrow. The offset is at most 23:59, so the target never
	 * goes past the next calendar day.
	 */
	private long updateClockTime() {
		long time = System.currentTimeMillis() + Long.valueOf(hour) * 60 * 60 * 1000
				+ Long.valueOf(minute) * 60 * 1000;
		String nowTime = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis()));
		String aimTime = new SimpleDateFormat("MM-dd").format(new Date(time));
		if (aimTime.equals(nowTime)) {
			clockTimeView.setText(context.getString(R.string.today) + new SimpleDateFormat("HH:mm").format(new Date(time)));
		} else {
			clockTimeView.setText(context.getString(R.string.tomorrow) + new SimpleDateFormat("HH:mm").format(new Date(time)));
		}
		return time;
	}

	/**
	 * Hour runs 00–23 and minute 01–59, so item 0 of each wheel shows "00" and "01". This matches
	 * the initial strings "0" and "1" and gives a starting offset of one minute.
	 */
	public void setupWheels() {
		hour = "0";
		minute = "1";
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setLabel(context.getString(R.string.hour));
		hourWheel.setCyclic(true);
		minuteWheel.setAdapter(new NumericWheelAdapter(1, 59, "%02d"));
		minuteWheel.setLabel(context.getString(R.string.min));
		minuteWheel.setCyclic(true);
		hourWheel.setCurrentItem(0);
		minuteWheel.setCurrentItem(0);
		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);
		updateClockTime();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
			case R.id.hour:
				hour = wheel.getItemText(wheel.getCurrentItem());
				updateClockTime();
				break;
			case R.id.min:
				minute = wheel.getItemText(wheel.getCurrentItem());
				updateClockTime();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_tv:
				SetWindowManager.removeBigWindow(context, 2, true, false);
				SetWindowManager.createBigWindow(getContext(), appId, 1, false, null);
				break;
			case R.id.into_app_rl:
				PackageManager pm = context.getPackageManager();
		        // Launches this app's own package, not the package named by appId.
		        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
				context.startActivity(intent);
				break;
			case R.id.close_iv:
				SetWindowManager.removeBigWindow(context, 2, false, false);
				GuideWindowManager.createSmallWindow(context, appId);
				break;
			case R.id.save_tv:
				// updateClockTime runs again here, so the stored target is offset from the click,
				// not from the last wheel change. The current time is stored as the creation time.
				GameClockDao.getInstance().insertClock(storedValue, appId, System.currentTimeMillis()+"", updateClockTime()+"", ringCheck.isChecked(), shakeCheck.isChecked());
				CommonUtility.showToast(context, String.format(context.getString(R.string.save_clock_success), hour, minute));
				SetWindowManager.removeBigWindow(context, 2, false, true);
				SetWindowManager.createBigWindow(getContext(), appId, 1, false, null);
				BDebug.d("clock", "creatClock -- "+updateClockTime());
				break;
		}
	}

}
