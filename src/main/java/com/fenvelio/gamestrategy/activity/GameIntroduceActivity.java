package com.fenvelio.gamestrategy.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.DetailCommentsAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pkgs;
import com.fenvelio.gamestrategy.bean.game.GameInfoRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.task.GameIntroduceReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 简介 tab of a game: logo, name, size and score, the download / install / open button, the
 * introduction, the screenshots (a tap opens them full size), like and dislike, and the latest
 * comments. It loads when its view is first made; the host may load it again through loadData.
 */
public class GameIntroduceActivity extends BaseFrament {

	/** likeType values of the like request for a game. */
	static final int LIKE_GAME = 3;
	static final int DISLIKE_GAME = 4;
	/** downloadState values. */
	static final int STATE_NONE = 0;
	static final int STATE_DOWNLOADING = 1;
	static final int STATE_DOWNLOADED = 3;

	String downloadEventId = "GDDownload";
	String pictureEventId = "GDPicture";

	private View rootView;
	private ScrollView contentView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon, logoImage;
	private TextView netNullText, nameText, sizeText, descText, likeText, dislikeText, commentTitleText;
	private RatingBar ratingBar;
	private LinearLayout picturesLayout, commentsLayout;
	Button downloadButton;

	/** The game shown; null until the first load. */
	GameInfoRespBody gameInfo;
	String gameId;
	/** Address of a web game; empty for games that install. */
	String gameUrl;
	ArrayList<String> imageList = new ArrayList<String>();
	DownloadTask2 downloadTask;
	String taskKey;
	int downloadState = STATE_NONE;
	/** Shows a running download's progress again every half second. */
	private final Runnable progressRefresh = new Runnable() {
		@Override
		public void run() {
			refreshDownloadButton();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			gameId = getActivity().getIntent().getStringExtra("gid");
			rootView = inflater.inflate(R.layout.game_introduce, container, false);
			contentView = (ScrollView) rootView.findViewById(R.id.introduce_sv);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			logoImage = (ImageView) rootView.findViewById(R.id.app_logo_im);
			nameText = (TextView) rootView.findViewById(R.id.app_name);
			sizeText = (TextView) rootView.findViewById(R.id.app_size);
			ratingBar = (RatingBar) rootView.findViewById(R.id.list_remark_ratingbar);
			downloadButton = (Button) rootView.findViewById(R.id.introduce_download_bt);
			descText = (TextView) rootView.findViewById(R.id.desc_tv);
			picturesLayout = (LinearLayout) rootView.findViewById(R.id.introduce_pictures_ll);
			likeText = (TextView) rootView.findViewById(R.id.introduce_like_tv);
			dislikeText = (TextView) rootView.findViewById(R.id.introduce_dislike_tv);
			commentTitleText = (TextView) rootView.findViewById(R.id.introduce_comment_title_tv);
			commentsLayout = (LinearLayout) rootView.findViewById(R.id.introduce_comments_ll);
			likeText.setOnClickListener(this);
			dislikeText.setOnClickListener(this);
			contentView.setVisibility(View.GONE);
			// the first tab of the detail screen, which the pager never reports as selected
			loadData();
		}
		return rootView;
	}

	public void loadData() {
		AsyncUtils.execute(new GameIntroduceReqTask(getActivity(), loadingLayout, false, gameId) {
			@Override
			public void handleResponse(boolean success, Data<GameInfoRespBody> data, String jsonString) {
				super.handleResponse(success, data, jsonString);
				if (getActivity() == null) {
					return;
				}
				if (success && 200 == data.getHead().getSt() && data.getBody() != null) {
					gameInfo = data.getBody();
					showGameInfo();
					loadComments();
				} else {
					if (success && 901 == data.getHead().getSt()) {
						PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
						PreferenceUtils.setBooleanValue("hasLogin", false);
					}
					showNetError();
				}
			}
		}, new Void[0]);
	}

	private void loadComments() {
		AsyncUtils.execute(new GroupPostDetailTask(this, getActivity(), null, false, gameId, 1, "1", 10), new Void[0]);
	}

	private void showNetError() {
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		netNullLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	private void showGameInfo() {
		netNullLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		gameUrl = gameInfo.getPlayUrl();
		taskKey = gameInfo.getDownUrl();
		ImageUtils.with(getActivity()).loadImage(gameInfo.getLogoUrl(), logoImage, R.drawable.default_icon_bg, 5);
		nameText.setText(gameInfo.getAppName());
		sizeText.setText(gameInfo.getDownNum() + getString(R.string.down_num)
				+ (TextUtils.isEmpty(gameInfo.getSize()) ? "" : gameInfo.getSize()));
		ratingBar.setRating(gameInfo.getScore());
		descText.setText(gameInfo.getIntro());

		imageList.clear();
		picturesLayout.removeAllViews();
		if (gameInfo.getImgs() != null) {
			imageList.addAll(gameInfo.getImgs());
		}
		int height = CommonUtility.dip2px(getActivity(), 200);
		for (int i = 0; i < imageList.size(); i++) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
			if (i > 0) {
				params.leftMargin = 10;
			}
			picturesLayout.addView(image, params);
			image.setOnClickListener(new PicturePreviewClickListener(this, i));
			ImageUtils.with(getActivity()).loadImage(imageList.get(i), image, R.drawable.big_long_pic_default, 0);
		}
		showLike(false, 0);
		refreshDownloadButton();
	}

	final void showComments() {
		commentsLayout.removeAllViews();
		if (gameInfo == null || gameInfo.getComments() == null || gameInfo.getComments().size() == 0) {
			commentTitleText.setVisibility(View.GONE);
			return;
		}
		commentTitleText.setVisibility(View.VISIBLE);
		DetailCommentsAdapter adapter = new DetailCommentsAdapter(gameInfo.getComments(), getActivity());
		for (int i = 0; i < adapter.getCount(); i++) {
			commentsLayout.addView(adapter.getView(i, null, commentsLayout));
		}
	}

	/**
	 * Shows the like and dislike counts and which one this user chose; a choice the server just
	 * accepted (delta 1) is added to its count.
	 */
	final void showLike(boolean like, int delta) {
		if (gameInfo == null) {
			return;
		}
		String choice = PreferenceUtils.getStringValue("likeGame" + gameId, "");
		int likes = gameInfo.getLikes() + (delta > 0 && like ? delta : 0);
		int dislikes = gameInfo.getDislikes() + (delta > 0 && !like ? delta : 0);
		gameInfo.setLikes(likes);
		gameInfo.setDislikes(dislikes);
		likeText.setText("赞 " + likes);
		dislikeText.setText("踩 " + dislikes);
		likeText.setSelected("like".equals(choice));
		dislikeText.setSelected("disLike".equals(choice));
	}

	private void sendLike(boolean like) {
		if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("likeGame" + gameId, ""))) {
			CommonUtility.showToast(getActivity(), getString(R.string.already_good));
			return;
		}
		AsyncUtils.execute(new LikeGameResultTask(this, getActivity(), null, true, gameId, gameInfo.getAppName(), "", "",
				gameId, "", gameInfo.getLogoUrl(), "", gameId, like ? LIKE_GAME : DISLIKE_GAME, like), new Void[0]);
	}

	/** Package name of the game's first package, or "" when it has none. */
	final String getGamePackageName() {
		if (gameInfo != null && gameInfo.getPkgs() != null && gameInfo.getPkgs().size() > 0) {
			Pkgs pkgs = gameInfo.getPkgs().get(0);
			return pkgs.getPkg() == null ? "" : pkgs.getPkg();
		}
		return "";
	}

	private boolean isInstalled() {
		String pkg = getGamePackageName();
		if (TextUtils.isEmpty(pkg)) {
			return false;
		}
		try {
			getActivity().getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The download helper's task for the game's package, or null; a finished one whose file is gone counts as none. */
	private DownloadTask2 findDownloadTask() {
		if (GlobalApplication.downloadHelper != null) {
			for (DownloadTask2 task : GlobalApplication.downloadHelper.getTaskList()) {
				if (getGamePackageName().equals(task.getPackageName())
						&& (!task.isFinished() || new File(task.getDirPath(), task.getFileName()).exists())) {
					return task;
				}
			}
		}
		return null;
	}

	/** The button follows the game's download task: percent while it runs, 安装 when finished, 打开 once installed. */
	final void refreshDownloadButton() {
		DownloadTask2 task = findDownloadTask();
		downloadState = task == null ? STATE_NONE : task.isFinished() ? STATE_DOWNLOADED : STATE_DOWNLOADING;
		showDownloadState(task == null || task.getFileSize() <= 0 ? 0 : (int) (task.getDownloadedSize() * 100 / task.getFileSize()));
	}

	/** Shows downloadState on the button, with the percent while downloading. */
	private void showDownloadState(int percent) {
		if (gameInfo == null) {
			return;
		}
		downloadButton.setEnabled(true);
		if (!TextUtils.isEmpty(gameUrl) || isInstalled()) {
			downloadButton.setText("打开");
			downloadButton.setOnClickListener(new OpenGameClickListener(this));
		} else if (downloadState == STATE_DOWNLOADED) {
			downloadButton.setText("安装");
			downloadButton.setOnClickListener(new InstallFailCheckListener(this));
		} else if (downloadState == STATE_DOWNLOADING) {
			downloadButton.setEnabled(false);
			downloadButton.setText(percent + "%");
			downloadButton.removeCallbacks(progressRefresh);
			downloadButton.postDelayed(progressRefresh, 500);
		} else {
			downloadButton.setText("下载");
			downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
		}
	}

	/**
	 * Shows the download progress on the button; all zeros set it back to "not downloaded".
	 */
	final void updateProgress(long soFarBytes, long totalBytes, long speed) {
		if (totalBytes <= 0) {
			downloadState = STATE_NONE;
		} else if (soFarBytes >= totalBytes) {
			downloadState = STATE_DOWNLOADED;
		} else {
			downloadState = STATE_DOWNLOADING;
		}
		showDownloadState(totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshDownloadButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		downloadButton.removeCallbacks(progressRefresh); // onResume shows the progress again
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadData();
			break;
		case R.id.introduce_like_tv:
			sendLike(true);
			break;
		case R.id.introduce_dislike_tv:
			sendLike(false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
