/*
 * Alarm popup that names the target app by its installed label. It receives the Vibrator and
 * MediaPlayer it must stop. Either button closes the popup through ClockWindowManager and stops
 * both, and the confirm button first launches the app.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.windowmanger.ClockWindowManager;

public class FloatClockShowView extends BaseLinearLayout implements View.OnClickListener {

	private Button cancelButton;
	private Button sureButton;
	private TextView titleView;
	private TextView messageView;
	private Context context;
	/**
	 * Package whose label is shown and which the confirm button launches.
	 */
	private String packageName;
	private String title;
	private Vibrator vibrator ;
    private MediaPlayer mediaPlayer;

	public FloatClockShowView(Context context, String packageName, String title, Vibrator vibrator, MediaPlayer mediaPlayer) {
		super(context);
		this.context = context;
		this.title = title;
		this.packageName = packageName;
		this.vibrator = vibrator;
		this.mediaPlayer = mediaPlayer;
		LayoutInflater.from(context).inflate(R.layout.clock_show_dialog, this);
		initViews();
	}

	private void initViews() {
		cancelButton = (Button) this.findViewById(R.id.cancle_bt);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.dialog_title);
		messageView = (TextView) this.findViewById(R.id.dialog_msg);
		sureButton = (Button) this.findViewById(R.id.sure_bt);
		titleView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
        // If the package is not installed, getApplicationInfo throws, the trace is printed and the
        // message keeps its layout text.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo packageInfo = new ApplicationInfo();
        try {
            packageInfo = pm.getApplicationInfo(packageName, 0);
            String alarmTitle = packageInfo.loadLabel(pm).toString();
            messageView.setText("《"+alarmTitle+"》"+ context.getString(R.string.clock_show_title));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Either may be null; the player is stopped and then released, so it cannot be restarted
	 * afterwards.
	 */
	public void stopAlarm() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle_bt:
				ClockWindowManager.removeBigWindow(context, 1, false, true);
				stopAlarm();
				break;
			case R.id.sure_bt:
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// so the start is guarded; the window still closes.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	            if (intent != null) {
	                context.startActivity(intent);
	            }
	            ClockWindowManager.removeBigWindow(context, 1, false, true);
	            stopAlarm();
				break;
		}
	}

}
