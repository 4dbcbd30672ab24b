/*
 * Shows a circle's post list inside a floating window and fetches its pages in the background. The
 * constructor inflates the layout, reads the stored top value for this circle, wires the views and
 * starts the first load. Every load goes through loadData, whether it is the first one, a
 * pull-to-refresh, a load-more or a tap on the empty view. loadData hands this view, the loading
 * container and the page number to ForumPostTask. The loading flag keeps refresh and load-more
 * from starting overlapping requests, and refresh resets page to 1.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.DropDownListView;
import com.fenvelio.gamestrategy.activity.DropDownListView.IXListViewListener;
import com.fenvelio.gamestrategy.adapter.FloatCircleMembersListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

@SuppressLint("NewApi")
public class FloatForumListView extends BaseLinearLayout implements
        View.OnClickListener, IXListViewListener {

    /**
     * Pull list. This view listens for its refresh and load-more gestures, and
     * ForumListTouchListener receives its touches.
     */
    DropDownListView memberListView;

    private LinearLayout menuLayout; //显示和隐藏菜单按钮的父容器

    private RelativeLayout loadingLayout; //加载进度容器

    /**
     * Not assigned in this class. loadData only checks whether it already holds items.
     */
    List<SimpleActivityInfo> activities;

    protected FloatCircleMembersListAdapter memberAdapter;

    boolean loading; // 是否忙碌状态

    int page = 1;

    private RelativeLayout netNullLayout; //网络不可用时显示的提示布局

    private ImageView netNullIcon; //网络不可用时显示的图标

    private TextView netNullText; //网络不可用时显示的文字

    Context context;

    String circleId; //游戏圈ID

    private String topValue; //SharedPreferences中以"top=="+游戏圈ID为键保存的值

    /**
     * @param context
     * @param circleId
     *            游戏圈ID
     */
    public FloatForumListView(Context context, String circleId) {
        super(context);
        this.context = context;
        this.circleId = circleId;
        LayoutInflater.from(context).inflate(R.layout.game_circle_member_list,
                this);

        // Must hold a decimal integer, because loadData parses it with Integer.valueOf. The
        // default "-1" is used when nothing is stored under this key.
        topValue = PreferenceUtils.getStringValue("top==" + circleId, "-1");

        initViews();
        loadData();
    }

    /**
     * 初始化UI及点击等事件
     */
    private void initViews() {

        // 加载列表
        memberListView = (DropDownListView) findViewById(R.id.member_listview);
        memberListView.setOnBottomStyle(true);
        memberListView.setXListViewListener(this);
        memberListView.setOnTouchListener(new ForumListTouchListener(this));

        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);

        menuLayout.setOnClickListener(this);
        // The menu starts hidden. showMenu and hideMenu only move it vertically and never change
        // this visibility.
        menuLayout.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

        // 加载空白布局时
        netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);

        // Tapping the empty-state layout retries the load through onClick.
        netNullLayout.setOnClickListener(this);

    }

    /**
     * 把像素值转化为dp值
     *
     * @param dip
     * @return
     */
    public int toDp(final int dip) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Divides by the density scale, densityDpi / 160. On a 480 dpi screen the scale is 3, so
        // 90 px returns Math.round(90 / 3.0) = 30.
        return Math.round(dip / (dm.densityDpi / 160f));
    }

    /**
     * 网络不可用时的布局<br />
     * 包括网络不可用和圈子列表为空两种情况
     */
    protected void updateEmptyView() {
        // An empty-list message is shown when the network is up and a no-network message
        // otherwise. The list shows netNullLayout whenever its adapter has no items.
        if (CommonUtility.isNetworkAvailable(context)) {
            netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            netNullText.setText(context.getString(R.string.list_post_null));
        } else {
            netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            netNullText.setText(context.getString(R.string.net_not_available));
        }

        memberListView.setEmptyView(netNullLayout);
    }

    /**
     * 圈子列表帖子数据加载
     */
    public void loadData() {
        // When the list already has items, the loading container reference is cleared. This call
        // and every later one then pass null to the task instead of the container, and the field
        // is never restored.
        if (activities != null && activities.size() > 0)
            loadingLayout = null;

        // Integer.valueOf throws NumberFormatException if the stored top value is not an integer.
        AsyncUtils.execute(new ForumPostTask(
                FloatForumListView.this, context, loadingLayout,
                false, Integer.valueOf(topValue), page));
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        AnimatorSet set = new AnimatorSet();
        // Animates translationY back to 0 over 300 ms, returning the menu to its laid-out
        // position.
        set.playTogether(ObjectAnimator.ofFloat(menuLayout,
                View.TRANSLATION_Y, new float[] { 0 }));
        set.setDuration(300);
        set.start();
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        AnimatorSet set = new AnimatorSet();
        // Moves the menu down by its own current height, sliding it below its laid-out position.
        set.playTogether(ObjectAnimator.ofFloat(menuLayout,
                View.TRANSLATION_Y, new float[] { menuLayout.getHeight() }));
        set.setDuration(300);
        set.start();
    }

    /**
     * 窗口的点击事件处理方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_tv:
            // Removes the large circle window (type 1) through CircleWindowManager.
            CircleWindowManager.removeBigWindow(context, 1, true, false);
            break;
        case R.id.close_iv:
            // The close case passes different flags, then opens the small guide window for this
            // circle in place of the large one.
            CircleWindowManager.removeBigWindow(context, 1, false, true);
            GuideWindowManager.createSmallWindow(context, circleId);
            break;
        case R.id.net_null_rl:
            loadData();
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request, so a second gesture during a load starts nothing.
        // This class never clears it.
        if (!loading) {
            loading = true;

            loadData();
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            // Refresh starts again from the first page, while load-more keeps the current page
            // value.
            page = 1;

            loadData();

        }
    }
}
