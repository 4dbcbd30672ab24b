/*
 * Binds InstalledPkgs entries into game_item rows, and listType picks the layout. 0 shows an
 * installed app with its icon and last-open time. 1, 2, 3 and 5 show a downloadable game with a
 * remote logo, a rating and an action button; 5 also shows rank numbers. 4 shows an update-style
 * row. The button's look follows the entry's flag, which bindActionButton derives from the page's
 * play URL, from GlobalApplication.pkgFlags or from GlobalApplication.downloadTasks. The adapter
 * also listens to its ListView's scroll state and passes it to the image loader.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SortComparator;

import java.util.ArrayList;
import java.util.Collections;

public class GameAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	Context context;
	ArrayList<InstalledPkgs> pkgList;
	/**
	 * Picks the binding branch in bindItem: 0, 4 and the group 1/2/3/5 each bind differently; any
	 * other value gets only the shared name, size and rank fields.
	 */
	int listType;
	boolean showRank;
	/**
	 * Overwritten on every bind; only bindInstalledInfo reads it, as the label for the formatted
	 * open time.
	 */
	private String buttonText;
	/**
	 * Set by onScrollStateChanged and passed to ImageUtils.loadListImage on each bind.
	 */
	private boolean isScrolling;
	String tabName;
	
	public GameAdapter(Context context, 
			ArrayList<InstalledPkgs> pkgList, int listType, boolean showRank,ListView listView,String tabName) {
		this.context = context;
		this.pkgList = pkgList;
		this.listType = listType;
		this.showRank = showRank;
		this.tabName = tabName;
		// The adapter registers itself as the scroll listener of the list it is built for.
		listView.setOnScrollListener(this);
	}
	
	/**
	 * 已安装列表
	 * @param holder
	 * @param pkg
	 */
	private void bindInstalledInfo(final GameItemHolder holder, final InstalledPkgs pkg) {
		holder.actionLayout.setVisibility(View.VISIBLE);
		holder.arrowImage.setVisibility(View.INVISIBLE);
		// The icon comes from the installed app; if the package is gone, the exception is printed
		// and the row keeps its previous image.
		PackageManager pm = this.context.getPackageManager();
		ApplicationInfo info = new ApplicationInfo();
		try {
			info = pm.getApplicationInfo(pkg.getPkg(), 0);
			holder.logoImage.setImageDrawable(info.loadIcon(pm)); // any drawable: adaptive icons are not bitmaps
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		buttonText = context.getString(R.string.open);
		if(TextUtils.isEmpty(pkg.getUpdateTime())){
			holder.sizeText.setText(context.getString(R.string.not_open));
		}else{
			holder.sizeText.setText(CommonUtility.getTimestampFormat(context, pkg.getUpdateTime(),buttonText));
		}
		
		holder.descText.setVisibility(View.GONE);
	}
	
	/**
	 * 绑定数据到holde中
	 * @param holder
	 * @param pkg
	 * @param position
	 * @param parent
	 */
	private void bindItem(final GameItemHolder holder, final InstalledPkgs pkg, final int position,final ViewGroup parent) {
		// Default text, replaced later by the play-count text in branch 4 and for web games, or by
		// the open-time text for installed rows.
		holder.sizeText.setText(pkg.getDownNum() + context.getString(R.string.down_num) + (TextUtils.isEmpty(pkg.getSize()) ? "" : pkg.getSize()));
		// Only rank lists (listType 5) number their rows. Positions 0 to 2 get their own colors
		// and later rows share one grey; the shown number is position + 1.
		if (5 == listType) { 									// 下载排行榜设置排名
			holder.rankText.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.rankText.setText(Html.fromHtml("<font color=\"#f06450\">" + (position + 1 )+ " </font>"));
			} else if (position == 1) {
				holder.rankText.setText(Html.fromHtml("<font color=\"#32c878\" >" + (position + 1) + " </font>"));
			} else if (position == 2) {
				holder.rankText.setText(Html.fromHtml("<font color=\"#32b4f0\">" + (position + 1) + " </font>"));
			} else {
				holder.rankText.setText(Html.fromHtml("<font color=\"#c8c8c8\">" + (position + 1) + " </font>"));
			}
		} else {
			holder.rankText.setVisibility(View.GONE);
		}
		holder.nameText.setText(pkg.getAppName());
		// The mark type must be empty or numeric, otherwise Integer.valueOf throws
		// NumberFormatException. The icon stays GONE in both branches; the switch only sets its
		// background.
		if (TextUtils.isEmpty(pkg.getMarktype()) || 0 == Integer.valueOf(pkg.getMarktype())) {
			holder.typeImage.setVisibility(View.GONE);
		} else {
			holder.typeImage.setVisibility(View.GONE);
			switch (Integer.valueOf(pkg.getMarktype())) {
			case 1:
				holder.typeImage.setBackgroundResource(R.drawable.app_type_first);
				break;
			case 2:
				holder.typeImage.setBackgroundResource(R.drawable.app_type_hot);
				break;
			case 3:
				holder.typeImage.setBackgroundResource(R.drawable.app_type_gift);
				break;
			}
		}
		
		if(0 == listType) {
			bindInstalledInfo(holder, pkg);
			bindItemClick(holder,pkg,position);
		} else if(1 == listType || 2 == listType || 3 == listType || 5 == listType) {
			bindDownloadInfo(holder,pkg,parent);
			bindActionButton(holder,pkg,position);
		} else if(4 == listType) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.INVISIBLE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(pkg.getScore());
			buttonText = context.getString(R.string.update);
			holder.sizeText.setText(pkg.getDownNum() + context.getString(R.string.play_num));
			// 5 / 1.0F is a float of 5.0 passed as the last loader argument, the same value
			// bindDownloadInfo uses.
			ImageUtils.with(context).loadListImage(pkg.getLogoUrl(),holder.logoImage,parent,R.drawable.default_icon_bg,0,true, isScrolling,5 / 1.0F);
			holder.actionLayout.setOnClickListener(new UpdateGameClickListener(this, pkg));
		}
	}

	/**
	 * 下载和升级列表
	 * @param holder
	 * @param pkg
	 */
	private void bindDownloadInfo(final GameItemHolder holder, final InstalledPkgs pkg,final ViewGroup parent) {
		// The stored isShowDownBtn preference, false by default, decides whether the action button
		// or the arrow is shown.
		if(PreferenceUtils.getBooleanValue("isShowDownBtn", false)){
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.INVISIBLE);
		}else{
			holder.actionLayout.setVisibility(View.INVISIBLE);
			holder.arrowImage.setVisibility(View.VISIBLE);
		}
		holder.ratingBar.setVisibility(View.VISIBLE);
		holder.ratingBar.setRating(pkg.getScore());
		buttonText = context.getString(R.string.update);
		ImageUtils.with(context).loadListImage(pkg.getLogoUrl(),holder.logoImage,parent,R.drawable.default_icon_bg,0,true, isScrolling,5 / 1.0F);
		holder.descText.setVisibility(View.VISIBLE);
		holder.descText.setText(pkg.getIntro());
	}

	/**
	 * 绑定下载按钮
	 * @param pkg
	 * @param holder
	 */
	private void bindActionButton(final GameItemHolder holder, final InstalledPkgs pkg,final int position) {
		// A non-empty play URL marks a web game: it always gets an enabled open button and the
		// play-count text, whatever its flag.
		if(!TextUtils.isEmpty(pkg.getPlayUrl())){							//网页类型的游戏
			holder.openBtn.setBackgroundResource(R.drawable.down_game_open_selector);
			holder.openBtn.setEnabled(true);
			holder.actionLayout.setEnabled(true);
			holder.openDescText.setText(context.getString(R.string.open));
			holder.actionLayout.setOnClickListener(new PlayGameClickListener(this, pkg));
			holder.sizeText.setText(pkg.getDownNum() + context.getString(R.string.play_num));
		}else{																	//其它类型的URL
			// If no candidate package is found in pkgFlags, the flag comes from the first download
			// task whose package name equals the entry's first candidate package. With no match,
			// the flag keeps whatever value the entry already held.
			if(TextUtils.isEmpty(findInstalledPkg(pkg))){						//得到安装的包名
				for(int j = 0; j < GlobalApplication.downloadTasks.size(); j++ ){
					if(pkg != null && pkg.getPkgs() != null && pkg.getPkgs().size() > 0 && 
					   pkg.getPkgs().get(0).getPkg().equals(GlobalApplication.downloadTasks.get(j).getPackageName())){
						pkg.setFlag(GlobalApplication.downloadTasks.get(j).getState());
						break;
					}
				}
				bindFlagState(pkg, holder);
			}else{
				// One of the candidate packages is in pkgFlags, so the entry is forced into the
				// installed state (4).
				pkg.setFlag(4);
				bindFlagState(pkg, holder);
			}
		}
	}

	/**
	 * 判断状态绑定按钮状态
	 * @param pkg
	 * @param holder
	 */
	private void bindFlagState(final InstalledPkgs pkg,final GameItemHolder holder) {
		// Flag 0 offers download, 1 waits, 2 animates the downloading background, 3 offers install
		// and 4 offers open. 5 to 7 show the downloading look without starting the animation. Only
		// 0, 3 and 4 attach a click listener, and any other value leaves the row's previous state
		// in place.
		switch (pkg.getFlag()) {
		case 0:																// 初始状态
			holder.openBtn.setBackgroundResource(R.drawable.down_game_down_selector);
			// In the initial state, the download button is enabled only when isdown equals "0".
			if("0".equals(pkg.getIsdown())){
				holder.openBtn.setEnabled(true);
				holder.actionLayout.setEnabled(true);
			}else{
				holder.openBtn.setEnabled(false);
				holder.actionLayout.setEnabled(false);
			}
			holder.openDescText.setText(context.getString(R.string.down));
			holder.actionLayout.setOnClickListener(new DownloadGameClickListener(this, pkg));
			break;
		case 1:																// 等待下载状态
			holder.actionLayout.setEnabled(false);
			holder.openBtn.setEnabled(false);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_wait);
			holder.openDescText.setText(context.getString(R.string.game_wait));
			break;
		case 2:																// 下载中状态
			holder.actionLayout.setEnabled(false);
			holder.openBtn.setEnabled(false);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_downing_selector);
			// The cast relies on down_game_downing_selector giving an AnimationDrawable as the
			// background.
			AnimationDrawable anim = (AnimationDrawable) holder.openBtn.getBackground();
			anim.start(); 													// 开始播放动画
			holder.openDescText.setText(context.getString(R.string.game_downing));
			break;
		case 3:																// 下载完成状态
			holder.actionLayout.setEnabled(true);
			holder.openBtn.setEnabled(true);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_open_selector);
			holder.openDescText.setText(context.getString(R.string.game_install));
			holder.actionLayout.setOnClickListener(new InstallGameClickListener(this, pkg, holder));
			break;
		case 4:																// 已安装状态
			holder.actionLayout.setEnabled(true);
			holder.openBtn.setEnabled(true);
			holder.openBtn.setBackgroundResource(R.drawable.already_get_gift_selector);
			holder.openDescText.setText(context.getString(R.string.open));
			holder.actionLayout.setOnClickListener(new OpenGameClickListener(this, pkg, holder));
			break;
		case 5:
			holder.actionLayout.setEnabled(false);
			holder.openBtn.setEnabled(false);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_downing_selector);
			holder.openDescText.setText(context.getString(R.string.game_downing));
			break;
		case 6:
			holder.actionLayout.setEnabled(false);
			holder.openBtn.setEnabled(false);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_downing_selector);
			holder.openDescText.setText(context.getString(R.string.game_downing));
			break;
		case 7:
			holder.actionLayout.setEnabled(false);
			holder.openBtn.setEnabled(false);
			holder.openBtn.setBackgroundResource(R.drawable.down_game_downing_selector);
			holder.openDescText.setText(context.getString(R.string.game_downing));
			break;	
		}
	}
	
	/**
	 * 绑定点击下载游戏
	 * @param holder
	 * @param pkg
	 */
	private void bindItemClick(final GameItemHolder holder, final InstalledPkgs pkg,final int position) {
		holder.actionLayout.setOnClickListener(new InstalledGameClickListener(this, pkg, position));
	}

	/**
	 * 查找已安装和已安装的升级包或最新版是否安装
	 * @param installedPkgs
	 * @return
	 */
	public String findInstalledPkg(InstalledPkgs installedPkgs) {
		// Returns the first of the entry's candidate packages that is a key in
		// GlobalApplication.pkgFlags, such as those FloatManagerAdapter records. A null entry, a
		// null candidate list or no match gives "".
		if (installedPkgs != null) {
			if (installedPkgs.getPkgs() != null) {
				for (int i = 0; i < installedPkgs.getPkgs().size(); i++)
					if (GlobalApplication.pkgFlags.containsKey(installedPkgs.getPkgs().get(i).getPkg())) {
						return installedPkgs.getPkgs().get(i).getPkg();
					}
			}
		}
		return "";
	}

	/**
	 * 排序，并将自家产品置顶
	 */
	public void sortAndPinOwnGame() {
		SortComparator comparator = new SortComparator();
		// Sorting comes first so the pinned entry added next ends up at index 0 whatever the
		// comparator's order.
		Collections.sort(pkgList, comparator);
		String gameId = context.getString(R.string.game_id);
		// Pinning happens only when the is_our_game resource equals "Y". An entry for this app is
		// then built from string resources, with the current time in seconds as its update time.
		if("Y".equals(context.getString(R.string.is_our_game))){
			InstalledPkgs myPkg  = new InstalledPkgs();
			myPkg.setAppName(context.getString(R.string.app_name));
			myPkg.setGid(gameId);
			myPkg.setScreen(context.getString(R.string.screen_type));
			myPkg.setPkg(context.getPackageName());
			myPkg.setUpdateTime("" + System.currentTimeMillis() / 1000);
			// Both branches leave exactly one matching entry at the front. An existing match, as
			// decided by InstalledPkgs.equals, is removed first, which drops only its first
			// occurrence.
			if(!pkgList.contains(myPkg)){
				pkgList.add(0,myPkg);
			}else{
				pkgList.remove(myPkg);
				pkgList.add(0,myPkg);
			}
		}
	}
	
	/**
	 * 执行升级信息
	 * @param gameId
	 * @param versionName
	 */
	@SuppressWarnings("deprecation")
	protected void executeTask(String gameId, String versionName) {
		AsyncUtils.execute(new DownTask(this, context, null, false, gameId, versionName, versionName),  new Void[]{});
	}
	
	public void appendPkgs(ArrayList<InstalledPkgs> pkgs) {
		// A null argument is ignored and the list is not refreshed.
		if(pkgs != null){
			pkgList.ensureCapacity(pkgList.size()+pkgs.size());
			for(InstalledPkgs pkg : pkgs) {
				pkgList.add(pkg);
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		if (pkgList != null && pkgList.size() > 0) {
			return pkgList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return pkgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = null;
		GameItemHolder holder = null;
		if (null == convertView) {
			holder = new GameItemHolder(this);
			view = View.inflate(context, R.layout.game_item, null);
			holder.nameText = (TextView)view.findViewById(R.id.app_name);
			holder.rankText = (TextView)view.findViewById(R.id.ranking_num_tv);
			holder.sizeText = (TextView)view.findViewById(R.id.app_size);
			holder.logoImage = (ImageView)view.findViewById(R.id.app_logo_im);
			holder.arrowImage = (ImageView)view.findViewById(R.id.right_arrow_im);
			holder.typeImage = (ImageView)view.findViewById(R.id.app_type_im);
			holder.ratingBar = (RatingBar)view.findViewById(R.id.list_remark_ratingbar);
			holder.openBtn = (TextView)view.findViewById(R.id.open_btn);
			holder.openDescText = (TextView)view.findViewById(R.id.open_desc);
			holder.descText = (TextView)view.findViewById(R.id.app_desc);
			holder.actionLayout = (RelativeLayout)view.findViewById(R.id.get_gift_rt_rl);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GameItemHolder) view.getTag();
		}
		// A new listener is set on each bind because recycled views change position.
		view.setOnClickListener(new GameItemClickListener(this, position));
		bindItem(holder, pkgList.get(position),position,parent);
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			// Once scrolling stops, the visible rows are bound again so their images load with
			// isScrolling false.
			this.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		default:
			break;
		}
	}
}
