/*
 * Builds the floating settings panel for one game process and routes each of its buttons. The
 * constructor reads the game id stored under "top==" plus the process name, wires the buttons,
 * then loads that game's clocks from GameClockDao into a list adapter. The zone picker lives in a
 * popup whose content is inflated on demand; zones load asynchronously, and a tap joins the chosen
 * zone with the stored user id. The screenshot button starts a root-check thread, while shotScreen
 * plays a shutter sound, captures the screen and hands a non-null bitmap to a handler; static
 * helpers run shell commands, test for root and free memory by killing background processes.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FloatSetListAdapter;
import com.fenvelio.gamestrategy.adapter.GameAreaAdapter;
import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.bean.GameZoneList;
import com.fenvelio.gamestrategy.constom.DisScrollListView;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.Screenshot;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class FloatSetMainView extends BaseLinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	private TextView shotScreenView, fastGameView, clockView,
			helperView, quitView;

	TextView changeAreaView;

	private DisScrollListView messageListView;

	public FloatSetListAdapter adapter;

	private List<GameClock> clocks;

	private ImageView closeView, changeAreaIcon;

	private RelativeLayout intoAppLayout, changeAreaLayout, netNullLayout;

	private CheckBox autoPlayBox;

	private ListView areaListView;

	private GameAreaAdapter areaAdapter;

	protected List<GameZoneList> zones;
	// 弹出的换区视图
	private View areaLabelView;
	// 选择换区label
	private ImageView selectCloseView;
	// 网络未连接
	private ImageView netNullIcon;

	private TextView netNullText;

	/**
	 * Constructed with this view; shotScreen sends it each captured bitmap with what set to 2.
	 */
	Handler handler = new FloatSetMainHandler(this);

	PopupWindow areaPopup;

	Context context;

	String processName;

	private String gameId;

	/**
	 * Set only by initAreaLabel, from the popup layout, and replaced each time that method runs.
	 */
	RelativeLayout loadingLayout;

	// 获取可用内存大小，返回数值以M为单位
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; integer division by 1,048,576 truncates to whole megabytes, e.g.
		// 1,610,612,736 bytes gives 1536.
		return mi.availMem / (1024 * 1024);
	}

	/**
	 * Starts cmd as a process, feeds it each command on stdin, reads stdout line by line until it
	 * closes, then waits for exit. Lines come back in order; on an I/O error or interrupt the
	 * stack trace is printed and the lines read so far are returned.
	 */
	public static ArrayList<String> runCommand(String cmd,
			ArrayList<String> command) {
		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		BufferedOutputStream out = null;
		BufferedReader in = null;
		ArrayList<String> listRet = new ArrayList<String>();
		String line = null;
		try {
			proc = runtime.exec(cmd);
			out = new BufferedOutputStream(proc.getOutputStream());
			in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			Iterator<String> it = command.iterator();
			while (it.hasNext()) {
				// Appending " 2>&1" sends each command's error output to stdout, the only stream
				// read, so failures also appear in the result.
				out.write((it.next() + " 2>&1\n").getBytes());
			}
			// Ending with exit makes the shell quit and close stdout; without it readLine would
			// keep waiting for more output.
			out.write("exit\n".getBytes());
			out.flush();
			while ((line = in.readLine()) != null) {
				listRet.add(line);
			}
			proc.waitFor();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			proc.destroy();
		}

		return listRet;
	}

	public FloatSetMainView(Context context, String name) {
		super(context);
		this.context = context;
		this.processName = name;
		gameId = PreferenceUtils.getStringValue("top==" + name, "-1");
		LayoutInflater.from(context).inflate(R.layout.float_set_main, this);
		initViews();
		// gameId must be read before loadClocks, and loadClocks must run before initAdapter, which
		// wraps the loaded clocks.
		loadClocks();
		initAdapter();
	}

	void showScreenshot(Bitmap bitMap) {
		SetWindowManager.createBigWindow(context, processName, 3, true, bitMap);
		GuideWindowManager.showMenu();
	}

	private void joinArea(List<GameZoneList> list, int position) {
		String groupId = list.get(position).getGroupid();
		String zoneId = list.get(position).getId();
		// The stored "userId" must be a decimal integer string; with none stored the tap does
		// nothing.
		String userId = PreferenceUtils.getStringValue("userId", "");
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// A stored "1024" becomes the one-element array {1024}; a non-numeric id makes
		// Integer.valueOf throw.
		int[] members = { Integer.valueOf(userId) };
		// loadingLayout comes from the popup built by initAreaLabel, which also registers the
		// list's click listener, so it is set whenever a zone tap arrives here.
		JoinAreaZoneTask async = new JoinAreaZoneTask(this, context,
				loadingLayout, false, groupId, zoneId, members, list, position);
		AsyncUtils.execute(async, new Void[0]);
	}

	/**
	 * 一键加速
	 * 
	 * @param context
	 */
	private static void clearMemory(Context context) {

		// Available memory is sampled before and after the kills, both in whole megabytes, to work
		// out the gain.
		long before = getAvailableMemory(context);

		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
				.getRunningAppProcesses();
		if (runningProcesses != null) {
			for (int i = 0; i < runningProcesses.size(); ++i) {
				ActivityManager.RunningAppProcessInfo appProcessInfo = runningProcesses
						.get(i);
				String[] platName = appProcessInfo.pkgList;
				// A larger importance value means less important, so only processes ranked below
				// foreground have their packages killed.
				if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (int j = 0; j < platName.length; j++) {
						// Every package of such a process is killed except this app's own.
						if (!context.getPackageName().equals(platName[j])) {
							activityManager
									.killBackgroundProcesses(platName[j]);
						}
					}
				}
			}
		}

		long after = getAvailableMemory(context);
		// Toasts only on a gain above 5 MB: going from 800 to 812 reports 12, while 800 to 804
		// stays silent, as does a drop.
		if ((after - before) > 5) {// 释放了多于5m空间
			CommonUtility.showToast(context, "为您释放了" + (after - before)
					+ "M内存");
		}
	}

	/**
	 * Looks for an su binary in every PATH directory by running "ls -l <dir>/su" for each through
	 * /system/bin/sh, e.g. PATH "/sbin:/system/bin" gives two commands. Output lines are joined
	 * without separators, and root is reported only if they contain a setuid and setgid listing
	 * owned by root user and group, with the exact spacing shown.
	 */
	public static boolean hasRoot() {
		boolean result = false;

		String env = System.getenv("PATH");
		ArrayList<String> cmd = new ArrayList<String>();
		String[] pathSplit = env.split(":");
		for (int i = 0; i < pathSplit.length; i++) {
			cmd.add("ls -l " + pathSplit[i] + "/su");
		}
		String rs = "";
		cmd = FloatSetMainView.runCommand("/system/bin/sh", cmd);
		for (int i = 0; i < cmd.size(); i++) {
			rs += cmd.get(i);
		}
		if (rs.contains("-rwsr-sr-x root     root")) {
			result = true;
		}
		return result;

	}

	private void initViews() {
		messageListView = (DisScrollListView) findViewById(R.id.message_list_view);
		closeView = (ImageView) findViewById(R.id.close_iv);
		changeAreaIcon = (ImageView) findViewById(R.id.change_area_iv);

		intoAppLayout = (RelativeLayout) findViewById(R.id.into_app_rl);

		intoAppLayout.setOnClickListener(this);

		closeView.setOnClickListener(this);

		shotScreenView = (TextView) findViewById(R.id.float_set_shot_screen_tv);

		fastGameView = (TextView) findViewById(R.id.float_set_fast_game_tv);

		autoPlayBox = (CheckBox) findViewById(R.id.auto_play_cb);

		clockView = (TextView) findViewById(R.id.float_set_clock_tv);

		changeAreaLayout = (RelativeLayout) findViewById(R.id.change_area_rl);

		changeAreaView = (TextView) findViewById(R.id.change_area_tv);

		helperView = (TextView) findViewById(R.id.float_use_helper_tv);

		quitView = (TextView) findViewById(R.id.float_set_quit_tv);

		shotScreenView.setOnClickListener(this);

		fastGameView.setOnClickListener(this);

		clockView.setOnClickListener(this);

		changeAreaLayout.setOnClickListener(this);

		helperView.setOnClickListener(this);

		quitView.setOnClickListener(this);

		autoPlayBox.setOnCheckedChangeListener(this);

		// The area row and its icon show only once a zone was chosen for this process, with the
		// saved zone name as its text.
		if (PreferenceUtils.getBooleanValue(processName + "hasChoosed", false)) {
			changeAreaLayout.setVisibility(VISIBLE);
			changeAreaIcon.setVisibility(VISIBLE);
			changeAreaView.setText(PreferenceUtils.getStringValue(processName
					+ "gameArea", ""));
		}

		// The listener is already attached, so if this changes the box's state, onCheckedChanged
		// runs and writes the same value back under "autoPlay"; the default is on.
		autoPlayBox.setChecked(PreferenceUtils
				.getBooleanValue("autoPlay", true));
	}

	private void loadClocks() {

		// Clocks are looked up by the game id string, including the "-1" default.
		clocks = GameClockDao.getInstance().getClocksByGid(gameId);
	}

	private void initAdapter() {
		adapter = new FloatSetListAdapter(context, clocks, processName);
		messageListView.setAdapter(adapter);
	}

	private void initAreaLabel() {
		// Each call inflates a new popup layout and replaces areaListView and loadingLayout with
		// that layout's views.
		areaLabelView = View.inflate(context, R.layout.area_lable_select, null);
		areaListView = (ListView) areaLabelView
				.findViewById(R.id.gamearea_list);
		loadingLayout = (RelativeLayout) areaLabelView
				.findViewById(R.id.loading_progress_rl);
		selectCloseView = (ImageView) areaLabelView
				.findViewById(R.id.select_close_iv);
		// Zones are requested only while none are held.
		if (zones == null) {
			loadAreas();
		}
		selectCloseView.setOnClickListener(this);
		areaListView.setOnItemClickListener(this);
	}

	private void loadAreas() {
		FloatSetMainGameAreaTask async = new FloatSetMainGameAreaTask(this,
				context, null, false, Integer.valueOf(gameId), "0");
		AsyncUtils.execute(async, new Void[0]);
	}

	final void showAreas() {
		// Reads zones, which this class never assigns, so they must be set before this is called;
		// each call replaces the adapter.
		areaAdapter = new GameAreaAdapter(context, zones, true);
		areaListView.setAdapter(areaAdapter);

	}

	final void shotScreen() {
		// The sound is started before capturing; nothing is sent to the handler when the capture
		// returns null.
		playShutterSound();
		Bitmap bitmap = getScreenShotBitmap();
		if (bitmap != null) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}

	private void playShutterSound() {
		// A new single-stream pool is made on each call; loading is asynchronous, and the pool is
		// handed to the registered load-complete listener.
		SoundPool sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		sp.load(context, R.raw.screen, 1);
		sp.setOnLoadCompleteListener(new FloatSetMainSoundListener(this, sp));
	}

	/**
	 * 显示分区信息
	 */
	public void showAreaPopup() {
		// The window is built once at full size; PopupWindow needs a background drawable for
		// outside touches to dismiss it on older Android versions.
		if (areaPopup == null) {
			areaPopup = new PopupWindow(areaLabelView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			areaPopup.setBackgroundDrawable(new BitmapDrawable());
			areaPopup.setFocusable(true);
			areaPopup.setOutsideTouchable(true);
		}

		// Content is reset on each show because initAreaLabel may have inflated a new view since
		// the window was built; areaLabelView must be non-null, so initAreaLabel has to run first.
		areaPopup.setContentView(areaLabelView);
		areaPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * Uses views from the popup layout, so it works only after initAreaLabel; from then on, an
	 * empty zone list shows net_null_rl.
	 */
	protected void initNetNull() {
		netNullLayout = (RelativeLayout) areaLabelView
				.findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) areaLabelView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) areaLabelView.findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		areaListView.setEmptyView(netNullLayout);
	}

	public void markProcessStopped() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Marks the first running process whose name matches processName by storing false under
		// "processId" plus its pid, e.g. "processId1234"; when none matches, nothing is written.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(processName)) {
				PreferenceUtils.setBooleanValue("processId" + appProcess.pid,
						false);
				BDebug.d("process", processName + "---pId = " + appProcess.pid);
				break;
			}
		}

	}

	public Bitmap getScreenShotBitmap() {
		// The three Screenshot calls run in this order: init with the context, take the shot, then
		// read the bitmap back.
		Screenshot.init(context);
		Screenshot.testShot();
		return Screenshot.GetLocalOrNetBitmap();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes zones directly, so zones must be the list the area adapter was built
		// on.
		joinArea(zones, position);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			PreferenceUtils.setBooleanValue("autoPlay", true);
		} else {
			PreferenceUtils.setBooleanValue("autoPlay", false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_close_iv:
			// Only the popup's close button has this id, and the change-area branch creates the
			// popup right after wiring it, so areaPopup exists when this runs.
			areaPopup.dismiss();
			break;
		case R.id.close_iv:
			// Closes the big window, then reopens the small floating window for this process.
			SetWindowManager.removeBigWindow(context, 1, false, true);
			GuideWindowManager.createSmallWindow(context, processName);
			break;
		case R.id.into_app_rl:
			// Launches this app through its own launch intent.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			context.startActivity(intent);
			break;
		case R.id.float_set_shot_screen_tv:
			// No screenshot is taken here; a root-check thread is started with this view.
			new FloatSetMainRootCheckThread(FloatSetMainView.this).start();
			break;
		case R.id.float_set_fast_game_tv:
			clearMemory(context);
			break;
		case R.id.float_set_clock_tv:
			// The clock, screenshot and helper windows are opened by passing 2, 3 and 4
			// respectively.
			SetWindowManager.createBigWindow(context, processName, 2, true,
					null);
			break;
		case R.id.change_area_rl:
			// Until zones have loaded, each tap rebuilds the popup content and loads zones again;
			// after that, taps reuse the existing content.
			if (zones == null) {
				initAreaLabel();
				showAreaPopup();
			} else {
				showAreaPopup();
			}
			break;
		case R.id.float_use_helper_tv:
			SetWindowManager.createBigWindow(context, processName, 4, true,
					null);
			break;
		case R.id.float_set_quit_tv:
			markProcessStopped();
			break;

		default:
			break;
		}
	}
}
