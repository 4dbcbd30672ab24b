/*
 * Shows a game's guide list in a floating window, grouped into boards the user can switch between
 * through a popup grid. The constructor inflates the layout, wires the views and starts
 * FloatGameColumnTask for the game. guidePage holds the loaded boards, and setViewData shows one
 * board's guides from it. Showing board 0 also builds the board selector, so the menu button opens
 * nothing until that has happened. Picking a board either reuses guides already held in guidePage
 * or starts FloatGameColumnGuideListTask for that board. Title, close and gift clicks hand off to
 * GuideWindowManager.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.adapter.SelectColumnsAdapter;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

/**
 * 游戏栏目列表悬窗
 *
 */
public class FloatGameColumnView extends BaseLinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /** 切换攻略板块标签隐藏和显示的菜单 */
    private LinearLayout menuLayout;

    /** 加载进度容器 */
    private RelativeLayout loadingLayout;

    /** 攻略列表 */
    private ListView guideListView;

    /** 攻略列表适配器 */
    public GuideListAdapter guideAdapter;

    /** 切换攻略板块弹出窗口 */
    private PopupWindow popupWindow;

    /** 切换攻略板块列表 */
    private GridView columnsGrid;

    /** 关闭攻略板块弹窗的关闭图标 */
    private ImageView selectCloseIcon;

    /** 切换攻略板块弹出窗口布局 */
    private View popupView;

    /** 网络不可用时显示的提示布局 */
    private RelativeLayout netNullLayout;

    /** 网络不可用时显示的图标 */
    private ImageView netNullIcon;

    /** 网络不可用时显示的文字 */
    private TextView netNullText;

    /**
     * Menu entry that opens the board selector. initViews styles it blue with a left icon.
     */
    private TextView menuOptionText;

    /** 当前攻略板块标题 */
    private TextView columnTitle;

    Context context;

    /** 游戏ID */
    private String gameId;

    /** 游戏圈ID */
    private String groupId;

    /**
     * Passed through to every GuideListAdapter built in setViewData.
     */
    private String columnId;
    // 网络请求返回的数据填充到实体类里面
    GuidePageRespBody guidePage;

    public FloatGameColumnView(Context context, String gameId,
            String columnId, String groupId, RelativeLayout loadingLayout) {
        super(context);
        this.context = context;
        this.gameId = gameId;
        this.groupId = groupId;
        this.columnId = columnId;
        LayoutInflater.from(context).inflate(R.layout.game_column_guide_list,
                this);

        initViews();
        // 加载攻略列表数据
        loadData();
    }

    /**
     * 切换攻略板块时加载攻略列表
     */
    private void loadBoardGuides(int index, String boardId) {
        // Fetches one board's guides in the background. index is the board's position in the grid
        // and boardId is its id from guidePage.
        AsyncUtils.execute(new FloatGameColumnGuideListTask(
                FloatGameColumnView.this, context, loadingLayout, false,
                gameId, boardId, index));
    }

    /**
     * 初始化攻略列表及点击事件
     */
    private void initViews() {
        // 加载列表
        guideListView = (ListView) findViewById(R.id.guide_listview);
        guideListView.setOnTouchListener(new ScrollTouchListener(this));
        // 加载菜单按钮父容器
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(this);
        menuOptionText = (TextView) findViewById(R.id.menu_option_tv);
        columnTitle = (TextView) findViewById(R.id.guide_column_tv);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

        // 加载空白布局时
        netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);

        netNullLayout.setOnClickListener(this);

        menuOptionText.setTextColor(context.getResources().getColor(
                R.color.float_blue));

        Drawable leftDrawable = getResources().getDrawable(
                R.drawable.float_column_option_icon);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // its minimum size first. Without this the icon would have empty bounds and not appear.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                leftDrawable.getMinimumHeight());
        menuOptionText.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * 初始化栏目选择频道
     */
    private void initColumnSelector() {
        // Inflated without a parent. It becomes the content of the PopupWindow created in
        // showPopup.
        popupView = View.inflate(context,
                R.layout.float_columns_lable_select, null);

        columnsGrid = (GridView) popupView
                .findViewById(R.id.select_columns_gv);
        selectCloseIcon = (ImageView) popupView
                .findViewById(R.id.select_close_iv);

        // The grid lists every board in guidePage, so guidePage must already be set. Grid
        // positions match indexes into getBoards(), which onItemClick relies on.
        SelectColumnsAdapter adapter = new SelectColumnsAdapter(context,
                guidePage.getBoards());
        columnsGrid.setAdapter(adapter);

        // Close-icon and grid taps come back to this view's onClick and onItemClick.
        selectCloseIcon.setOnClickListener(this);
        columnsGrid.setOnItemClickListener(this);
    }

    /**
     * 把像素值转化为dp值
     *
     * @param dip
     * @return
     */
    public int toDp(final int dip) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // At 320 dpi the scale is 2, so 45 px gives Math.round(45 / 2.0) = 23 after rounding 22.5
        // up.
        return Math.round(dip / (dm.densityDpi / 160f));
    }

    /**
     * 显示游戏圈攻略板块标签
     */
    @SuppressLint("NewApi")
    public void showMenu() {
        AnimatorSet set = new AnimatorSet();
        // Returns the menu to translationY 0 over 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(menuLayout,
                View.TRANSLATION_Y, new float[] { 0 }));
        set.setDuration(300);
        set.start();
    }

    /**
     * 隐藏游戏圈攻略板块标签
     */
    @SuppressLint("NewApi")
    public void hideMenu() {
        AnimatorSet set = new AnimatorSet();
        // Slides the menu down by its current height over 300 ms, moving it below its laid-out
        // place.
        set.playTogether(ObjectAnimator.ofFloat(menuLayout,
                View.TRANSLATION_Y, new float[] { menuLayout.getHeight() }));
        set.setDuration(300);
        set.start();
    }

    /**
     * 加载游戏攻略列表数据
     */
    public void loadData() {
        // Loads the whole game page for gameId, including its board list. It also runs again when
        // the empty view is tapped.
        AsyncUtils.execute(new FloatGameColumnTask(
                FloatGameColumnView.this, context, loadingLayout,
                false, gameId, true));
    }

    /**
     * 网络不可用时的布局<br />
     */
    protected void updateEmptyView() {
        // With the network up the list is simply empty, so the empty-list icon and text are used.
        // Otherwise the no-network icon and text are used.
        if (CommonUtility.isNetworkAvailable(context)) {
            netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            netNullText.setText(context.getString(R.string.list_null));
        } else {
            netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            netNullText.setText(context.getString(R.string.net_not_available));
        }

        // The list shows this layout in place of rows while its adapter is empty, and tapping it
        // reloads.
        guideListView.setEmptyView(netNullLayout);
    }

    /**
     * 显示切换攻略板块的弹窗
     */
    public void showPopup() {
        // There is nothing to show until setViewData(0) has built the selector view.
        if (popupView == null) {
            return;
        }
        // Created once and reused on later calls. It fills the screen and is centred on this view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with focusable and outside-touchable lets taps
            // outside the content and the back key dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_tv:
            // Clears keys 3, 4 and 5 from the shared idCountMap, then removes large window type 2.
            GlobalApplication.idCountMap.remove(3);
            GlobalApplication.idCountMap.remove(4);
            GlobalApplication.idCountMap.remove(5);
            GuideWindowManager.removeBigWindow(context, 2, true, false);
            break;
        case R.id.close_iv:
            // Removes the large window and opens the small window for the group instead.
            GuideWindowManager.removeBigWindow(context, 2, false, false);
            GuideWindowManager.createSmallWindow(context, groupId);
            break;
        case R.id.net_null_rl:
            loadData();
            break;
        case R.id.gift_rl:
            // Drops key 5 and stores 9 under key 3 in idCountMap. It then opens large window type
            // 5 for this game and group, with empty string arguments and a null argument.
            GlobalApplication.idCountMap.remove(5);
            GlobalApplication.idCountMap.put(3, 9);
            GuideWindowManager.createBigWindow(context, groupId,
                    gameId, "", "", "", null, 5,
                    true);
            break;
        case R.id.menu_layout:
            // Does nothing until board 0 has been shown, because showPopup returns while popupView
            // is null.
            showPopup();
            break;
        case R.id.select_close_iv:
            // The popup may not exist yet, so it is checked before dismissing.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The selector closes before the chosen board is shown or fetched.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        // Guides already held for the board are shown at once. Otherwise the board's id is used to
        // fetch them.
        if (guidePage.getBoards().get(position) != null
                && guidePage.getBoards().get(position).getGuides() != null) {
            setViewData(position);
        } else {
            loadBoardGuides(position, guidePage.getBoards()
                    .get(position).getId());
        }
    }

    /**
     * 显示指定板块的攻略列表
     * @param position 指定板块的序号
     */
    protected void setViewData(int position) {
        // Builds a new adapter for the chosen board each time, and the title follows that board.
        if (guidePage != null && guidePage.getBoards() != null) {
            guideAdapter = new GuideListAdapter(null, null, context,
                    guidePage.getBoards().get(position).getGuides(),
                    true, groupId, gameId, guidePage.getBoards()
                            .get(position).getId(), columnId);
            guideListView.setAdapter(guideAdapter);
            columnTitle.setText(guidePage.getBoards().get(position).getTitle());
            // Only a call for board 0 builds the selector that showPopup needs. Other positions
            // keep the one already built.
            if (position == 0) {
                initColumnSelector();
            }
        }
    }
}
