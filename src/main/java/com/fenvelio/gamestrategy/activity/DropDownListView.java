package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh list. Pulling the top of the list down past the header's height and letting go
 * asks the listener to refresh; with the bottom style on, a footer at the end loads more when
 * tapped or when the list is scrolled to it. The owner calls onLoadComplete once a load is done
 * (onBottomComplete where only the footer loads).
 */
public class DropDownListView extends ListView {

	/**
	 * Told when the list wants fresh data (pulled down) or the next page (footer reached).
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	/** Outer header whose height follows the pull; the content sits at its bottom. */
	private LinearLayout headerView;
	/** Header content with its full height, measured once by DropDownLayoutListener. */
	RelativeLayout headerLayout;
	int headerHeight;
	private TextView headerText;
	private ProgressBar headerProgress;
	/** Footer that loads more; its content hides while the bottom style is off. */
	protected LinearLayout footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private boolean bottomStyle;
	protected boolean pullRefreshEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerLayout = new RelativeLayout(context);
		headerText = new TextView(context);
		headerText.setId(View.generateViewId());
		headerText.setText("下拉刷新");
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerLayout.addView(headerText, textParams);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.LEFT_OF, headerText.getId());
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLayout.addView(headerProgress, progressParams);
		headerView.addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		addHeaderView(headerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new DropDownLayoutListener(this));

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(rowHeight);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerView.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText("点击加载更多");
		footerView.addView(footerText);
		footerView.setOnClickListener(new DropDownMoreClickListener(this));
		addFooterView(footerView, null, false);
		setOnBottomStyle(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns the load-more footer on or off, for example off once the last page has arrived.
	 */
	public void setOnBottomStyle(boolean bottomStyle) {
		this.bottomStyle = bottomStyle;
		footerText.setVisibility(bottomStyle ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(View.GONE);
		footerView.setClickable(bottomStyle);
		footerView.setMinimumHeight(bottomStyle ? headerLayoutHeight() : 0);
	}

	private int headerLayoutHeight() {
		return headerLayout.getLayoutParams() != null ? headerLayout.getLayoutParams().height : 0;
	}

	/**
	 * Ends a load: a pull-down refresh closes its header, and a footer load ends as in
	 * onBottomComplete.
	 */
	public void onLoadComplete() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉刷新");
		setHeaderVisibleHeight(0);
		onBottomComplete();
	}

	/**
	 * Ends a load of the next page: the footer shows its tap text again.
	 */
	public void onBottomComplete() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText("点击加载更多");
	}

	/**
	 * Footer tapped or reached: asks the listener for the next page unless a load is running.
	 */
	void onMoreClick() {
		if (!bottomStyle || loadingMore || refreshing || listener == null) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		listener.onLoadMore();
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		params.height = Math.max(0, height);
		headerView.setLayoutParams(params);
	}

	private int getHeaderVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolling the footer into sight loads more, once the list has been scrolled at all.
		if (bottomStyle && getFirstVisiblePosition() > 0 && getLastVisiblePosition() >= getCount() - 1) {
			onMoreClick();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / PULL_RATIO));
				headerText.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新" : "下拉刷新");
				setSelection(0);
			}
			break;
		default:
			lastY = -1;
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0) {
				if (headerHeight > 0 && getHeaderVisibleHeight() > headerHeight && listener != null) {
					refreshing = true;
					headerProgress.setVisibility(View.VISIBLE);
					headerText.setText("正在刷新...");
					setHeaderVisibleHeight(headerHeight);
					listener.onRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
