package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BMediaController;
import com.baidu.cyberplayer.core.BVideoView;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;

/**
 * Plays the video given in the Intent data with BVideoView and keeps the screen awake while
 * resumed.
 */
public class VideoViewPlayingActivity extends Activity
		implements BVideoView.OnCompletionListener, BVideoView.OnErrorListener,
		BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener,
		BVideoView.OnPreparedListener {
	
	private final String					tag				= "VideoViewPlayingActivity";
	
	private String							accessKey		= "YOUR_ACCESS_KEY";
	private String							secretKey		= "YOUR_SECRET_KEY";
	
	EventHandler							eventHandler;							;
	
	/** 视频串流 */
	String									playUrl			= null;
	
	/** 视频播放控件. */
	BVideoView								videoView		= null;
	
	/** 视频播放的状态条 */
	private BMediaController				mediaController	= null;
	
	/** 存放视频播放控件的view */
	private RelativeLayout					viewHolder		= null;
	
	/** 存放播放状态条的view */
	private LinearLayout					controllerHolder	= null;
	
	/** UI事件处理线程. */
	private HandlerThread					handlerThread;
	
	/** 是否硬解 */
	private boolean							isHardwareDecode	= false;
	
	/**
	 * Whatever waits on this lock is woken when playback completes or fails.
	 */
	final Object							lock			= new Object();
	
	private final int						initialFlag		= 0x0;
																					
	/** 电源管理，保持手机唤醒，不锁屏 */
	private PowerManager.WakeLock			wakeLock		= null;
	
	/** 播放器状态. */
	PLAYER_STATUS							playerStatus	= PLAYER_STATUS.PLAYER_IDLE;
	
	/** 上次播放进度. */
	int										lastPosition	= 0;
	
	/** 消息id. */
	private String							msgId;
	
	/** 上一个视频点击监听器. */
	private View.OnClickListener	prevListener	= new PrevClickListener(this);
	
	/** 下一个视频点击监听器. */
	private View.OnClickListener	nextListener	= new NextClickListener(this);
	
	/**
	 * 初始化视频相关数据.
	 */
	private void initPlayer() {
		viewHolder = (RelativeLayout) findViewById(R.id.view_holder);
		controllerHolder = (LinearLayout) findViewById(R.id.controller_holder);
		
		BVideoView.setAKSK(accessKey, secretKey);
		
		videoView = new BVideoView(this);
		mediaController = new BMediaController(this);
		
		viewHolder.addView(videoView);
		controllerHolder.addView(mediaController);
		
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		mediaController.setPreNextListener(prevListener, nextListener);
		videoView.setMediaController(mediaController);
		videoView.setDecodeMode(1);
	}
	
	@Override
	public void onCompletion() {
		Log.v(tag, "onCompletion");
		synchronized (lock) {
			lock.notify();
			playerStatus = PLAYER_STATUS.PLAYER_IDLE;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controllerplaying);
		
		// 此处增加电源管理
		PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// The wake lock is acquired in onResume and released in onPause, so it is held only while
		// the activity is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, tag);
		
		isHardwareDecode = getIntent().getBooleanExtra("isHW", false);
		Uri uri = getIntent().getData();
		if (uri != null) {
			if (uri.getScheme() != null) {
				playUrl = uri.toString();
			} else {
				playUrl = uri.getPath();
			}
		}
        msgId = getIntent().getStringExtra("msgId");
        // The acknowledgement with status "2" is sent only when a msgId extra is present.
        if (!TextUtils.isEmpty(msgId)) {
            MessageAckTask messageTask = new MessageAckTask(this, null, false, msgId, "2");
            AsyncUtils.execute(messageTask, new Void[] {});
        }
		initPlayer();
		handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		eventHandler = new EventHandler(this, handlerThread.getLooper());
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the event thread's looper. Messages still queued are dropped.
		handlerThread.quit();
		
		Log.v(tag, "onDestroy");
	}
	
	@Override
	public boolean onError(int what, int extra) {
		Log.v(tag, "onError");
		synchronized (lock) {
			lock.notify();
			playerStatus = PLAYER_STATUS.PLAYER_IDLE;
		}
		// Returning true marks the error as handled by this activity.
		return true;
	}
	
	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		default:
			break;
		}
		// Returns false for every info code.
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v(tag, "onPause");
		// The position is saved only from the prepared state. Otherwise lastPosition keeps its
		// previous value.
		if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
			lastPosition = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
	@Override
	public void onPlayingBufferCache(int percent) {
	}
	
	@Override
	public void onPrepared() {
		Log.v(tag, "onPrepared");
		playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.v(tag, "onResume");
		
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
        // eventHandler was created in onCreate, which runs before every onResume. Message 0 is
        // handled on the background event thread.
        eventHandler.sendEmptyMessage(0x0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.v(tag, "onStop");
	}
	
}
