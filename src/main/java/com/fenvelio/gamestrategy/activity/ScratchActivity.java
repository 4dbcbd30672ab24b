package com.fenvelio.gamestrategy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;
import com.fenvelio.gamestrategy.constom.scratch.IScratchListener;
import com.fenvelio.gamestrategy.constom.scratch.ScratchLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 刮刮乐: each draw is free while free draws are left, else it costs costGold gold. The server
 * decides the prize; the card then shows it under a coating to scratch off, and the result
 * dialog follows.
 */
public class ScratchActivity extends BaseActivity {

	/** Prize activity type of the scratch card. */
	static final int PRIZE_TYPE_SCRATCH = 1;

	TextView tipText;
	TextView goldText;
	Button startButton;
	TextView infoButton;
	/** Holds the current card; hidden between draws. */
	RelativeLayout scratchView;
	Dialog resultDialog;

	/** The signed-in user, whose score is the gold shown. */
	UserInfo scoreInfo;
	DrawLuckRespBody drawResult;
	boolean canStart = true;
	int freeNum;
	int costGold;
	int activityId;
	String allPrizeUrl;
	String winnerUrl;
	String activityRule;

	Handler handler = new ScratchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scratch);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("刮刮乐");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		tipText = (TextView) findViewById(R.id.tip_tv);
		goldText = (TextView) findViewById(R.id.gold_tv);
		startButton = (Button) findViewById(R.id.start_btn);
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new ScratchStartClickListener(this));
		infoButton = (TextView) findViewById(R.id.info_tv);
		scratchView = (RelativeLayout) findViewById(R.id.scratch_rl);
		scratchView.setVisibility(View.GONE);
		scoreInfo = PreferenceUtils.getUserValue();
		goldText.setText("金币:" + scoreInfo.getScore());
		AsyncUtils.execute(new PrizeInfoRequestCallback(this, this, null, true, PRIZE_TYPE_SCRATCH), new Void[0]);
	}

	void startScratch() {
		startButton.setClickable(false);
		AsyncUtils.execute(new StartPrizeRequestCallback(this, this, null, true, activityId), new Void[0]);
	}

	/**
	 * Puts a new card with the prize name under its coating where the start button was.
	 */
	void showPrize(String prizeName) {
		scratchView.removeAllViews();
		int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		int height = width / 2;
		scratchView.addView(new ScratchLayout(this, prizeName, width, height, new IScratchListener() {
			public void onScratchComplete() {
				handler.sendEmptyMessage(0);
			}
		}));
		scratchView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.GONE);
		tipText.setText("刮开涂层查看结果");
	}

	/** The card is scratched off: the result dialog offers to share it. */
	void handleScratchMessage() {
		if (drawResult == null || (resultDialog != null && resultDialog.isShowing())) {
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.common_dialog, null);
		resultDialog = new Dialog(this, R.style.commonDialog);
		resultDialog.setContentView(view);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setOnKeyListener(new ScratchDialogKeyListener(this));
		((TextView) view.findViewById(R.id.dialog_title)).setText("刮奖结果");
		TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
		msg.setVisibility(View.VISIBLE);
		String prize = drawResult.getPrize() == null ? "" : drawResult.getPrize().getName();
		msg.setText(drawResult.getWinner() == 1 ? "恭喜您获得：" + prize : prize);
		view.findViewById(R.id.edit_tv).setVisibility(View.GONE);
		Button ok = (Button) view.findViewById(R.id.cancle_bt);
		ok.setText("确定");
		ok.setOnClickListener(new ScratchResultClickListener(this));
		Button share = (Button) view.findViewById(R.id.sure_bt);
		share.setText("分享");
		share.setOnClickListener(new ScratchShareClickListener(this));
		resultDialog.show();
	}

	private void showInfo() {
		new AlertDialog.Builder(this).setItems(new String[] { "活动规则", "全部奖品", "中奖名单" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							new AlertDialog.Builder(ScratchActivity.this).setTitle("活动规则").setMessage(activityRule)
									.setPositiveButton("确定", null).show();
						} else {
							Intent intent = new Intent(ScratchActivity.this, CommonWebActivity.class);
							intent.putExtra("url", which == 1 ? allPrizeUrl : winnerUrl);
							intent.putExtra("title", which == 1 ? "全部奖品" : "中奖名单");
							intent.putExtra("share", false);
							startActivity(intent);
						}
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.info_tv:
			showInfo();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
