/*
 * Shows one user's profile page. It is either the signed-in user's own profile or another user's
 * profile passed in by intent, with a pull-to-zoom background header, three tabs (games being
 * played, joined activities, contacts) and a bottom action bar. onCreate binds the views, decides
 * whether the viewer is looking at themselves, and starts an asynchronous profile request. The
 * activities and contacts lists are fetched on first selection of their tab, using the page
 * numbers held in membersPage and personPage. onResume redraws the header from stored preferences
 * each time, and scroll callbacks drive a parallax background, a sticky copy of the tab bar and
 * the sliding bottom menu through the IMenuBar hooks.
 */
package com.fenvelio.gamestrategy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.adapter.RecentContactListAdapter;
import com.fenvelio.gamestrategy.adapter.UserMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.NoscrollGridView;
import com.fenvelio.gamestrategy.util.AndroidUtil;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.List;

/**
 * The activity registers itself as the listener for the tabs, lists, scroll view and buttons, so
 * nearly every user action routes back into the methods below.
 */
@SuppressLint("NewApi")
public class UserInfoActivity extends BaseActivity implements View.OnTouchListener,
        AdapterView.OnItemClickListener, IMenuBar, PullToZoomScrollView.ScrollViewListener {
    private TextView membersHeaderTv;
    private RelativeLayout personListTab; // 联系人Tab
    private ImageView personListLine;
    private TextView personListTv;
    private RelativeLayout personListHeaderTab;
    private ImageView personListHeaderLine;
    private TextView personListHeaderTv;
    /**
     * Full screen height in pixels, read once in initViews and compared with the scroll view
     * height in onTouch and onTouchEvent to decide how much of a touch is forwarded.
     */
    private int screenHeight;

    private ImageView headImage;

    private TextView nameTv;
    /**
     * The gold and experience labels are made visible and clickable only in the own-profile branch
     * of initViews; for other users updateUserViews hides expTv.
     */
    TextView scoreTv;
    TextView levelTv;
    private TextView addressTv;
    private TextView signatureTv;
    TextView expTv;

    // 当前查看的用户简单对象
    SimpleUser viewedUser;
    // 登录用户信息
    UserInfo currentUser;
    // 已安装应用
    List<InstalledPkgs> installedPkgs;

    private RelativeLayout loadingLayout;

    /**
     * Id, photo, nickname and level of the profile on screen, copied in initViews from currentUser
     * on the own profile or from viewedUser otherwise; userId keys the stored background, every
     * load task and the call screen.
     */
    String userId;
    String userPhoto;
    String userNickname;
    String userLevel;

    protected PlayingGameAdapter playingGameAdapter;

    // 加入的活动信息
    List<SimpleActivityInfo> members;
    UserMembersListAdapter membersAdapter;

    // 我的联系人
    List<UserContacts> personContacts;
    RecentContactListAdapter recentContactAdapter;

    private View netNullView;
    private ImageView netNullImage;
    private TextView netNullText;
    private RelativeLayout infoLayout;

    private TextView backTv;
    private PullToZoomScrollView scrollView;
    private RelativeLayout zoomLayout;
    ImageView backgroundImage;
    /**
     * The three tab contents; selectTab shows one of them and hides the other two.
     */
    NoscrollGridView playingGrid;
    PullToZoomDropDownListView membersList;
    PullToZoomDropDownListView personList;

    /**
     * Sticky duplicate of the tab bar holding the header tabs with ids ending in _1;
     * onScrollChanged shows it only once the page has scrolled past the zoom header.
     */
    private LinearLayout optionBar;

    // 如果是查看自己的信息需要编辑
    private LinearLayout bottomMenu;
    // 如果是查看的他人信息
    private RelativeLayout sendMsgLayout;
    private RelativeLayout callLayout;
    /**
     * Add-or-delete-friend toggle whose label and icon follow viewedUser.getIsFriends(), where 1
     * means the two users are already friends.
     */
    TextView blackContactTv;

    private RelativeLayout playingTab; // 当前在玩Tab
    private ImageView playingLine;
    private TextView playingTv;
    private RelativeLayout playingHeaderTab;
    private ImageView playingHeaderLine;
    private TextView playingHeaderTv;

    private RelativeLayout membersTab; // 加入的活动Tab
    private ImageView membersLine;
    private TextView membersTv;
    private RelativeLayout membersHeaderTab;
    private ImageView membersHeaderLine;

    /**
     * Set to true once updateUserViews decodes a stored background bitmap; the code in this class
     * does not reset it.
     */
    boolean hasZoneBackground = false;
    // 查看自己的信息
    boolean isMyself = false;
    private boolean isLoadingFriends = false;
    // 当前页数
    int membersPage = 1;
    /**
     * Pages start at 1 and are passed to the list tasks; the loaded flags decide whether a tab
     * click fetches data or only toggles the placeholder from the list already held.
     */
    boolean membersLoaded = false;
    int personPage = 1;
    boolean personLoaded = false;
    String pendingText = "";
    // 当前选中的Tab
    int selectedTab = 0;

    /**
     * These must match the selectTab cases for the activities and contacts tabs, because
     * showEmptyView chooses its message by comparing selectedTab with them.
     */
    private final int membersTabIndex = 1;
    private final int personTabIndex = 2;

    // UI Handler
    Handler uiHandler = new UserInfoBackgroundHandler(this);

    /**
     * Decides whose profile this is, fills userId and the related fields, and binds the header and
     * tab views; it must run before initListViews, which attaches listeners to the tab views found
     * here.
     */
    private void initViews() {
        screenHeight = AndroidUtil.getScreenHeight(this);
        backTv = (TextView) findViewById(R.id.back_tv);
        backTv.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.head_iv);
        headImage.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name_tv);
        scoreTv = (TextView) findViewById(R.id.score_tv);
        levelTv = (TextView) findViewById(R.id.level_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        signatureTv = (TextView) findViewById(R.id.signature_tv);
        expTv = (TextView) findViewById(R.id.exp_tv);

        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        // Setting a click listener, even a null one, marks the view clickable, so taps on the info
        // area are consumed here instead of reaching views behind it.
        infoLayout.setOnClickListener(null);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

        zoomLayout = (RelativeLayout) findViewById(R.id.zoom_layout);
        backgroundImage = (ImageView) findViewById(R.id.background_iv);
        backgroundImage.setOnClickListener(this);
        scrollView = (PullToZoomScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener(this);
        // The background image is the view the scroll view zooms when pulled, and also the view
        // onScrollChanged shifts for the parallax effect.
        scrollView.setZoomView(backgroundImage);

        // Integer math divides before multiplying: a 1080 px wide screen gives 120 * 8 = 960 px,
        // while 1000 px gives 111 * 8 = 888 px.
        int backgroundHeight = MobileDeviceUtil.getInstance(this).getScreenWidth() / 9 * 8;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, backgroundHeight);
        backgroundImage.setLayoutParams(layoutParams);

        // The scroll view calls showMenuBar and hideMenuBar on this activity through this
        // listener.
        scrollView.setMenuBarListener(this);
        scrollView.requestChildFocus(zoomLayout, null);

        optionBar = (LinearLayout) findViewById(R.id.home_option_rl_1);

        // IS_MYSELF is only a fallback: when a SIMPLE_USER extra is present the id comparison
        // below overrides it, so opening your own entry from a contact list still gives the
        // own-profile layout.
        isMyself = getIntent().getBooleanExtra("IS_MYSELF", false);
        viewedUser = (SimpleUser) getIntent().getSerializableExtra(
                "SIMPLE_USER");
        currentUser = PreferenceUtils.getUserValue();
        if (viewedUser != null) {
            isMyself = currentUser.getId().equals(viewedUser.getId());
        }
        if (isMyself) {
            userId = currentUser.getId();
            userPhoto = currentUser.getPhoto();
            userNickname = currentUser.getNickname();
            userLevel = currentUser.getLevel();

            bottomMenu = (LinearLayout) findViewById(R.id.edit_info_layout);
            bottomMenu.setOnClickListener(this);
            scoreTv.setVisibility(View.VISIBLE);
            expTv.setVisibility(View.VISIBLE);
            scoreTv.setText("金币:" + currentUser.getScore());
            expTv.setText("经验值:" + currentUser.getExp());
            scoreTv.setOnClickListener(this);
            expTv.setOnClickListener(this);
            // When the has_account string resource is "Y", the edit menu stays hidden even on the
            // own profile.
            if ("Y".equals(getString(R.string.has_account))) {
                bottomMenu.setVisibility(View.GONE);
            } else {
                bottomMenu.setVisibility(View.VISIBLE);
            }
        } else {
            // This branch reads viewedUser directly, so an intent that does not resolve to the own
            // profile must carry a SIMPLE_USER extra.
            backgroundImage
                    .setImageResource(R.drawable.userinfo_zone_default_other_bg);
            // Here bottomMenu is bound to a different layout, the message, call and friend bar, so
            // the menu-bar animations move whichever bar was chosen for this profile.
            bottomMenu = (LinearLayout) findViewById(R.id.menu_layout);
            sendMsgLayout = (RelativeLayout) findViewById(R.id.send_msg_rl);
            callLayout = (RelativeLayout) findViewById(R.id.info_call_rl);
            blackContactTv = (TextView) findViewById(R.id.black_contact_tv);
            sendMsgLayout.setOnClickListener(this);
            callLayout.setOnClickListener(this);
            blackContactTv.setOnClickListener(this);
            userId = viewedUser.getId();
            userPhoto = viewedUser.getPhoto();
            userNickname = viewedUser.getNickname();
            userLevel = viewedUser.getLevel();
            // A value of 1 means already friends, so the button offers deletion; any other value
            // offers adding.
            if (1 == viewedUser.getIsFriends()) {
                blackContactTv
                        .setText(getString(R.string.delete_friend));
                Drawable draw = getResources().getDrawable(
                        R.drawable.info_delete_friend_icon);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                blackContactTv.setCompoundDrawables(draw, null, null, null);
            } else {
                blackContactTv.setText(getString(R.string.add_friend));
                Drawable draw = getResources().getDrawable(
                        R.drawable.info_add_friend_icon);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                blackContactTv.setCompoundDrawables(draw, null, null, null);
            }
            bottomMenu.setVisibility(View.VISIBLE);
        }

        // Each tab exists twice, once in the page content and once in the sticky optionBar;
        // selectTab keeps both copies in the same selected state.
        playingTab = (RelativeLayout) findViewById(R.id.playing_list_rl);
        membersTab = (RelativeLayout) findViewById(R.id.members_list_rl);
        personListTab = (RelativeLayout) findViewById(R.id.person_list_rl);

        playingTv = (TextView) findViewById(R.id.playing_list_tv);
        membersTv = (TextView) findViewById(R.id.members_list_tv);
        personListTv = (TextView) findViewById(R.id.person_list_tv);

        playingLine = (ImageView) findViewById(R.id.playing_list_line_cb);
        membersLine = (ImageView) findViewById(R.id.members_list_line_cb);
        personListLine = (ImageView) findViewById(R.id.person_list_line_cb);

        playingHeaderTab = (RelativeLayout) findViewById(R.id.playing_list_rl_1);
        membersHeaderTab = (RelativeLayout) findViewById(R.id.members_list_rl_1);
        personListHeaderTab = (RelativeLayout) findViewById(R.id.person_list_rl_1);

        playingHeaderTv = (TextView) findViewById(R.id.playing_list_tv_1);
        membersHeaderTv = (TextView) findViewById(R.id.members_list_tv_1);
        personListHeaderTv = (TextView) findViewById(R.id.person_list_tv_1);

        playingHeaderLine = (ImageView) findViewById(R.id.playing_list_line_cb_1);
        membersHeaderLine = (ImageView) findViewById(R.id.members_list_line_cb_1);
        personListHeaderLine = (ImageView) findViewById(R.id.person_list_line_cb_1);
    }

    /**
     * Starts a fresh background thread on each call, handing it this activity and the url.
     */
    void downloadBackground(String url) {
        (new UserInfoBackgroundDownloadThread(this, url)).start();
    }

    /**
     * Toggles the placeholder, then picks its icon and text for the current tab. On the activities
     * tab the text differs for own and other profiles; on the contacts tab there is one message;
     * either tab switches to the no-network icon and text when the network is down. On tab 0 only
     * visibility changes and the previous text stays.
     */
    void showEmptyView(boolean show) {
        if (show) {
            netNullView.setVisibility(View.VISIBLE);
        } else {
            netNullView.setVisibility(View.GONE);
        }

        if (selectedTab == membersTabIndex) {
            if (CommonUtility.isNetworkAvailable(this)) {
                netNullImage.setBackgroundResource(R.drawable.list_null_icon);
                if (isMyself) {
                    netNullText.setText(getString(R.string.my_info_no_post));
                } else {
                    netNullText.setText(getString(R.string.other_info_no_post));
                }
            } else {
                netNullImage.setBackgroundResource(R.drawable.net_null_icon);
                netNullText.setText(getString(R.string.net_not_available));
            }
        } else if (selectedTab == personTabIndex) {
            if (CommonUtility.isNetworkAvailable(this)) {
                netNullImage.setBackgroundResource(R.drawable.list_null_icon);
                netNullText.setText(getString(R.string.info_no_person));
            } else {
                netNullImage.setBackgroundResource(R.drawable.net_null_icon);
                netNullText.setText(getString(R.string.net_not_available));
            }
        }
    }

    /**
     * Wires the three content views, the tab listeners and the placeholder; it relies on
     * scrollView and the tab views bound in initViews.
     */
    private void initListViews() {
        playingGrid = (NoscrollGridView) findViewById(R.id.playing_gridview);
        playingGrid.setPullToZoomScrollView(scrollView);
        playingGrid.setOnItemClickListener(this);

        membersList = (PullToZoomDropDownListView) findViewById(R.id.members_listview);
        // Both paged lists turn on bottom auto-loading and, like the grid, are handed the shared
        // scroll view.
        membersList.setOnBottomStyle(true);
        membersList.setAutoLoadOnBottom(true);
        membersList.setPullToZoomScrollView(scrollView);
        membersList.setOnItemClickListener(this);

        personList = (PullToZoomDropDownListView) findViewById(R.id.person_listview);
        personList.setOnBottomStyle(true);
        personList.setAutoLoadOnBottom(true);
        personList.setPullToZoomScrollView(scrollView);
        personList.setOnItemClickListener(this);

        // Tab点击事件
        playingTab.setOnClickListener(this);
        membersTab.setOnClickListener(this);
        personListTab.setOnClickListener(this);

        playingHeaderTab.setOnClickListener(this);
        membersHeaderTab.setOnClickListener(this);
        personListHeaderTab.setOnClickListener(this);

        // Tab的touch事件
        playingTab.setOnTouchListener(this);
        // Only the in-content tabs get touch listeners; onTouch forwards their touches to the
        // scroll view and returns false, so the click listener still fires.
        membersTab.setOnTouchListener(this);
        personListTab.setOnTouchListener(this);

        // 初始状态
        playingTv.setSelected(true);
        playingLine.setBackgroundResource(R.drawable.userinfo_slect);
        membersTv.setSelected(false);
        membersLine.setBackgroundResource(R.drawable.userinfo_unselect);
        personListTv.setSelected(false);
        personListLine.setBackgroundResource(R.drawable.userinfo_unselect);

        // Starts on the playing tab; selectTab repeats the state set just above and also updates
        // the header copies and the visibility of the three lists.
        selectTab(0);

        // The placeholder views are bound here, so showEmptyView must not run before initListViews
        // has finished.
        netNullView = findViewById(R.id.net_null_rl);
        netNullImage = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);
        netNullView.setOnClickListener(new UserInfoActionClickListener(this));

        if (selectedTab == membersTabIndex) {
            if (CommonUtility.isNetworkAvailable(this)) {
                netNullImage.setBackgroundResource(R.drawable.list_null_icon);
                if (isMyself) {
                    netNullText.setText(getString(R.string.my_info_no_post));
                } else {
                    netNullText.setText(getString(R.string.other_info_no_post));
                }
            } else {
                netNullImage.setBackgroundResource(R.drawable.net_null_icon);
                netNullText.setText(getString(R.string.net_not_available));
            }
        } else if (selectedTab == personTabIndex) {
            if (CommonUtility.isNetworkAvailable(this)) {
                netNullImage.setBackgroundResource(R.drawable.list_null_icon);
                netNullText.setText(getString(R.string.info_no_person));
            } else {
                netNullImage.setBackgroundResource(R.drawable.net_null_icon);
                netNullText.setText(getString(R.string.net_not_available));
            }
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        requestUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Builds a task with this activity passed twice, the shared loading overlay, false and the
        // current userId, then runs it through AsyncUtils; results arrive later, not from this
        // call.
        UserInfoLoadTask task = new UserInfoLoadTask(this, this,
                loadingLayout, false, userId);
        AsyncUtils.execute(task, new Void[0]);
    }

    /**
     * 获取活动列表数据
     */
    final void loadMembers() {
        // Requests the page stored in membersPage, so callers set the page first, as
        // onActivityResult does by resetting it to 1.
        UserInfoGroupPostTask task = new UserInfoGroupPostTask(this, this,
                loadingLayout, false, userId, membersPage);
        AsyncUtils.execute(task, new Void[0]);
    }

    /**
     * 获取联系人列表数据
     */
    final void loadPersonList() {
        // Same pattern for the contacts tab, using personPage.
        UserInfoContactsTask task = new UserInfoContactsTask(this, this,
                loadingLayout, false, userId, personPage);
        AsyncUtils.execute(task, new Void[0]);
    }

    /**
     * 更新信息页面所有view
     */
    final void updateUserViews() {
        // 设置背景图片
        String backgroundPath = PreferenceUtils.getStringValue(
                "ZONE_BACKGROUND" + userId, "");
        // The path is read from the preference key "ZONE_BACKGROUND" plus userId, e.g. user 42
        // reads ZONE_BACKGROUND42; an empty path or a file that fails to decode leaves the current
        // image in place.
        if (!TextUtils.isEmpty(backgroundPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(backgroundPath);
            if (bitmap != null) {
                hasZoneBackground = true;
                backgroundImage.setImageBitmap(bitmap);
            }
        }

        // On the own profile the user is re-read from preferences each time, so values stored
        // there since the last call show up when the screen resumes.
        if (isMyself) {
            currentUser = PreferenceUtils.getUserValue();
            ImageUtils
                    .with(this)
                    .loadCirCleImage(currentUser.getPhoto(), headImage,
                            R.drawable.personal_photo_default_icon);
            nameTv.setText(currentUser.getNickname());
            // The level reads as elevel, a dot, then level; e.g. "3" and "12" give "3.12".
            levelTv.setText(currentUser.getElevel() + "." + currentUser.getLevel());
            if (!TextUtils.isEmpty(currentUser.getProvince()))
                addressTv.setText(currentUser.getProvince() + "-"
                        + currentUser.getCity());
            signatureTv.setText(currentUser.getSignature());
            scoreTv.setText("金币:" + currentUser.getScore());
            expTv.setText("经验值:" + currentUser.getExp());
            // The address text is written and then hidden on the own profile.
            addressTv.setVisibility(View.GONE);
            // Only the exact string "0" selects the female icon; any other value, null included,
            // shows the male icon.
            if (("0").equals(currentUser.getSex())) {
                Drawable draw = getResources().getDrawable(R.drawable.female);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                nameTv.setCompoundDrawables(draw, null, null, null);
            } else {
                Drawable draw = getResources().getDrawable(R.drawable.male);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                nameTv.setCompoundDrawables(draw, null, null, null);
            }
        } else {
            ImageUtils.with(this).loadCirCleImage(viewedUser.getPhoto(), headImage, R.drawable.personal_photo_default_icon);
            nameTv.setText(viewedUser.getNickname());
            // For other users the level line is set only when elevel is non-null; otherwise the
            // text already in the view stays.
            if (viewedUser.getElevel() != null)
                levelTv.setText(viewedUser.getElevel() + "." + viewedUser.getLevel());
            expTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(viewedUser.getProvince())) {
                addressTv.setText(viewedUser.getProvince() + "-"
                        + viewedUser.getCity());
            }
            signatureTv.setText(viewedUser.getSignature());
            if (("0").equals(viewedUser.getSex())) {
                Drawable draw = getResources().getDrawable(R.drawable.female);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                nameTv.setCompoundDrawables(draw, null, null, null);
            } else {
                Drawable draw = getResources().getDrawable(R.drawable.male);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                nameTv.setCompoundDrawables(draw, null, null, null);
            }

            // These labels get a leading space, unlike the ones set in initViews; the icon choice
            // follows the same isFriends rule.
            if (1 == viewedUser.getIsFriends()) {
                blackContactTv.setText(" " + getString(R.string.delete_friend));
                Drawable draw = getResources().getDrawable(
                        R.drawable.info_delete_friend_icon);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                blackContactTv.setCompoundDrawables(draw, null, null, null);
            } else {
                blackContactTv.setText(" " + getString(R.string.add_friend));
                Drawable draw = getResources().getDrawable(
                        R.drawable.info_add_friend_icon);
                draw.setBounds(0, 0, draw.getMinimumWidth(),
                        draw.getMinimumHeight());
                blackContactTv.setCompoundDrawables(draw, null, null, null);
            }
        }
    }

    /**
     * 删除好友确定对话框
     */
    private void showDeleteFriendDialog() {
        // Builds a centred confirmation dialog at 80% of the screen width, e.g. 1080 px gives 864
        // px, that can be dismissed by touching outside. The cancel and confirm buttons get
        // listener objects that receive this activity and the dialog.
        final View view = getLayoutInflater().inflate(R.layout.common_dialog,
                null);
        final Dialog dialog = new Dialog(this, R.style.commonDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (MobileDeviceUtil
                .getInstance(getApplicationContext()).getScreenWidth() * 0.8);
        window.setAttributes(lp);
        // The dialog is shown before its texts are set; the inflated view is already held, so the
        // lookups below still reach its children.
        dialog.show();

        ((TextView) view.findViewById(R.id.dialog_title))
                .setText("删除好友");
        ((TextView) view.findViewById(R.id.dialog_msg))
                .setText("是否删除该好友？");
        Button cancelButton = (Button) view.findViewById(R.id.cancle_bt);
        cancelButton.setText("取消");
        Button sureBtn = (Button) view.findViewById(R.id.sure_bt);

        cancelButton.setOnClickListener(new UserInfoDismissListener(this,
                dialog));
        sureBtn.setOnClickListener(new UserInfoDialogConfirmListener(this,
                dialog));
    }

    /**
     * 是好友时发起删除好友请求
     */
    final void refreshFriendStatus() {
        // Sends the delete request only when the viewed user is a friend, passing no loading view
        // and true, unlike the load tasks.
        if (1 == viewedUser.getIsFriends()) {
            UserInfoDeleteFriendTask task = new UserInfoDeleteFriendTask(this,
                    this, null, true, userId);
            AsyncUtils.execute(task, new Void[0]);
        }
    }

    /**
     * @param tab 0 当前在玩 1 已加入活动 2 联系人
     */
    public void selectTab(int tab) {
        // Stores the index, then sets the text selection, underline drawable and list visibility
        // for all six tab views; an index other than 0, 1 or 2 updates selectedTab but changes no
        // view.
        selectedTab = tab;
        switch (tab) {
            case 0:
                playingTv.setSelected(true);
                playingLine.setBackgroundResource(R.drawable.userinfo_slect);
                membersTv.setSelected(false);
                membersLine.setBackgroundResource(R.drawable.userinfo_unselect);
                personListTv.setSelected(false);
                personListLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);

                playingHeaderTv.setSelected(true);
                playingHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_slect);
                membersHeaderTv.setSelected(false);
                membersHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);

                personListHeaderTv.setSelected(false);
                personListHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);

                playingGrid.setVisibility(View.VISIBLE);
                membersList.setVisibility(View.GONE);
                personList.setVisibility(View.GONE);
                break;
            case 1:
                playingTv.setSelected(false);
                playingLine.setBackgroundResource(R.drawable.userinfo_unselect);
                membersTv.setSelected(true);
                membersLine.setBackgroundResource(R.drawable.userinfo_slect);
                personListTv.setSelected(false);
                personListLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);

                playingHeaderTv.setSelected(false);
                playingHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);
                membersHeaderTv.setSelected(true);
                membersHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_slect);

                personListHeaderTv.setSelected(false);
                personListHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);

                playingGrid.setVisibility(View.GONE);
                membersList.setVisibility(View.VISIBLE);
                personList.setVisibility(View.GONE);
                break;
            case 2:
                playingTv.setSelected(false);
                playingLine.setBackgroundResource(R.drawable.userinfo_unselect);
                membersTv.setSelected(false);
                membersLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);
                personListTv.setSelected(true);
                personListLine.setBackgroundResource(R.drawable.userinfo_slect);

                playingHeaderTv.setSelected(false);
                playingHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);
                membersHeaderTv.setSelected(false);
                membersHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_unselect);
                personListHeaderTv.setSelected(true);
                personListHeaderLine
                        .setBackgroundResource(R.drawable.userinfo_slect);
                playingGrid.setVisibility(View.GONE);
                membersList.setVisibility(View.GONE);
                personList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Slides the bottom bar down by its own measured height over 300 ms; a bar that has not been
     * laid out yet has height 0 and does not move.
     */
    @Override
    public void hideMenuBar() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(bottomMenu, View.TRANSLATION_Y,
                bottomMenu.getHeight()));
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code of 300 reloads the activities list from page 1, whatever the request
        // code; onItemClick starts the activity detail screen with request code 100.
        if (300 == resultCode) {
            membersPage = 1;
            loadMembers();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first click on a list tab starts the load; later clicks only reshow the
            // placeholder from the list already held, where a null or empty list counts as empty.
            case R.id.members_list_rl:
            case R.id.members_list_rl_1:
                // 已加入活动Tab点击事件
                selectTab(1);
                if (!membersLoaded) {
                    loadMembers();
                } else {
                    if (null != members && members.size() > 0) {
                        showEmptyView(false);
                    } else {
                        showEmptyView(true);
                    }
                }
                break;
            case R.id.person_list_rl:
            case R.id.person_list_rl_1:
                selectTab(2);
                if (!personLoaded) {
                    loadPersonList();
                } else {
                    if (null != personContacts && personContacts.size() > 0) {
                        showEmptyView(false);
                    } else {
                        showEmptyView(true);
                    }
                }
                break;
            // 点击头像
            case R.id.head_iv:
                // Only the own profile opens the edit screen from the avatar.
                if (isMyself) {
                    startActivity(new Intent(UserInfoActivity.this,
                            EditUserInfoActivity.class));
                }
                break;
            // 发消息
            case R.id.send_msg_rl:
                // Messaging requires the hasLogin preference. Without it the user goes to the game
                // web screen when has_account is "Y", or to the login chooser otherwise.
                Intent chatIntent = new Intent();
                if (PreferenceUtils.getBooleanValue(
                        "hasLogin",
                        false)) {
                    chatIntent.setClass(this, ChatDetailListActivity.class);
                    chatIntent.putExtra("TARGET_ID", viewedUser.getId());
                    chatIntent.putExtra("TARGET_PHOTO",
                            viewedUser.getPhoto());
                    chatIntent.putExtra("TARGET_NAME",
                            viewedUser.getNickname());
                } else {
                    if ("Y".equals(getString(R.string.has_account))) {
                        chatIntent.setClass(this, OurGameActivity.class);
                        chatIntent.putExtra("htmlFileUrl",
                                getString(R.string.game_path));
                        chatIntent.putExtra("screen",
                                getString(R.string.screen_type));
                        chatIntent.putExtra("gid", getString(R.string.game_id));
                        chatIntent.putExtra("appName",
                                getString(R.string.part_app_name));
                    } else {
                        chatIntent.setClass(this, SelectLoginActivity.class);
                    }
                }
                startActivity(chatIntent);
                break;
            // 配置背景图片
            case R.id.background_iv:
                if (isMyself) {
                    startActivity(new Intent(UserInfoActivity.this,
                            ZoneBackgroundActivity.class));
                }
                break;
            case R.id.back_tv:
                finish();
                break;
            case R.id.score_tv:
                // Reads the stored parameterConfig JSON as Data<ShareContentRespBody> and opens
                // its gold-rule url in CommonWebActivity with sharing off. Any exception while
                // parsing or reading the body is caught and printed, and then nothing opens.
                try {
                    if(isMyself){
                        Data<ShareContentRespBody> userConfig = JSON.parseObject(
                                PreferenceUtils.getStringValue("parameterConfig", ""),
                                new UserInfoShareContentTypeReference(this));
                        Intent intent = new Intent();
                        intent.setClass(this, CommonWebActivity.class);
                        intent.putExtra("title", getString(R.string.how_to_get_gold));
                        intent.putExtra("url", userConfig.getBody().getGoldRuleUrl());
                        intent.putExtra("share", false);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.exp_tv:
                try {
                    if(isMyself){
                        // Same flow as the gold label, but with the experience-rule url and title.
                        Data<ShareContentRespBody> userConfig = JSON.parseObject(
                                PreferenceUtils.getStringValue("parameterConfig", ""),
                                new UserInfoShareContentTypeReferenceAlt(this));
                        Intent intent = new Intent();
                        intent.setClass(this, CommonWebActivity.class);
                        intent.putExtra("title", getString(R.string.exp_intro));
                        intent.putExtra("url", userConfig.getBody().getExpRuleUrl());
                        intent.putExtra("share", false);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.playing_list_rl:
            case R.id.playing_list_rl_1:
                // 当前在玩Tab点击事件
                selectTab(0);
                // The playing tab hides the placeholder whatever the other lists hold.
                showEmptyView(false);
                break;
            case R.id.edit_info_layout:
                startActivity(new Intent(this, EditUserInfoActivity.class));
                break;
            // Calls use userId as the phone number. If no call screen is visible, a call window is
            // added first. If one is visible for a different number, a toast is shown and the
            // method returns, which skips super.onClick. For the same number it falls through and
            // reopens the call screen.
            case R.id.info_call_rl: {
                if (PreferenceUtils.getBooleanValue(
                        "hasLogin", false)) {
                    if (!TelephoneCallActivity.activityVisible) {
                        SimpleUser user = new SimpleUser();
                        user.setId(userId);
                        SpeakWindowManager.addHideSinglePhoneCall(UserInfoActivity.this,
                                user, -1L, 1);
                    } else {
                        if (!userId.equals(TelephoneCallActivity.phoneNumber)) {
                            CommonUtility.showToast(UserInfoActivity.this, "当前正在通话中");
                            return;
                        }
                    }
                    Intent callIntent = new Intent(this, TelephoneCallActivity.class);
                    callIntent.putExtra("phoneNum", userId);
                    callIntent.putExtra("name", viewedUser.getNickname());
                    callIntent.putExtra("photo",viewedUser.getPhoto());
                    callIntent.putExtra("type", TelephoneCallActivity.TYPE_OUT);
                    startActivity(callIntent);
                } else {
                    Intent loginIntent = new Intent();
                    if ("Y".equals(getString(R.string.has_account))) {
                        loginIntent.setClass(this, OurGameActivity.class);
                        loginIntent.putExtra("htmlFileUrl",
                                getString(R.string.game_path));
                        loginIntent.putExtra("screen",
                                getString(R.string.screen_type));
                        loginIntent.putExtra("gid", getString(R.string.game_id));
                        loginIntent.putExtra("appName",
                                getString(R.string.part_app_name));
                    } else {
                        loginIntent.setClass(this, SelectLoginActivity.class);
                    }
                    startActivity(loginIntent);
                }
                break;
            }
            // Friends get a confirmation dialog before deletion; non-friends go to
            // VerificationActivity with the target id; logged-out users take the same login route
            // as messaging.
            case R.id.black_contact_tv: {
                if (PreferenceUtils.getBooleanValue(
                        "hasLogin", false)) {
                    if (1 == viewedUser.getIsFriends()) {
                        showDeleteFriendDialog();
                    } else {
                        Intent intent = new Intent(this, VerificationActivity.class);
                        intent.putExtra("TARGET_ID", viewedUser.getId());
                        startActivity(intent);
                    }
                } else {
                    Intent loginIntent = new Intent();
                    if ("Y".equals(getString(R.string.has_account))) {
                        loginIntent.setClass(this, OurGameActivity.class);
                        loginIntent.putExtra("htmlFileUrl",
                                getString(R.string.game_path));
                        loginIntent.putExtra("screen",
                                getString(R.string.screen_type));
                        loginIntent.putExtra("gid", getString(R.string.game_id));
                        loginIntent.putExtra("appName",
                                getString(R.string.part_app_name));
                    } else {
                        loginIntent.setClass(this, SelectLoginActivity.class);
                    }
                    startActivity(loginIntent);
                    break;
                }
                break;
            }
        }
        // BaseActivity also receives every click after the cases above, except when the call case
        // returns early.
        super.onClick(v);
    }

    /**
     * Order matters: initViews fills userId and binds the tab views, initListViews wires them and
     * binds the placeholder, and only then is the profile requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        initViews();
        initListViews();
        loadUserInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes straight into the list behind the tapped view, so installedPkgs,
        // members and personContacts must match what their adapters show.
        if (playingGrid == parent) {
            Intent intent = new Intent(this, GameDetailActivity.class);
            InstalledPkgs game = installedPkgs.get(position);
            intent.putExtra("gid", game.getGid());
            intent.putExtra("appName", game.getAppName());
            intent.putExtra("playUrl", game.getPlayUrl());
            startActivity(intent);
        } else if (membersList == parent) {
            SimpleActivityInfo member = members.get(position);
            Intent intent = new Intent(this, MembersDetailActivity.class);
            intent.putExtra("MEMBER", member);
            intent.putExtra("APP_NAME", "");
            intent.putExtra("GID", member.getGid());
            intent.putExtra("POSITION", position);
            // Started for a result so that a 300 result can refresh the activities list.
            startActivityForResult(intent, 100);
        } else if (personList == parent) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            // Opening a contact launches another instance of this screen; the cast needs the
            // element to be a SimpleUser at runtime, and the new screen decides from the id
            // whether it is the own profile.
            intent.putExtra("SIMPLE_USER", (SimpleUser) personContacts.get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Redraws the header before the base resume, so returning from the edit or background
        // screens shows the current data.
        updateUserViews();
        super.onResume();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While the page is scrolled within the zoom header, the background scrolls by -0.65 of
        // the offset, e.g. t = 200 gives scrollTo(0, -130), so the image lags behind the page;
        // outside that range it snaps back to 0.
        if (t > 0 && t < zoomLayout.getHeight()) {
            backgroundImage.scrollTo(0, (int) -(t * 0.65));
        } else if (backgroundImage.getScrollY() != 0) {
            backgroundImage.scrollTo(0, 0);
        }
        // At or past the header height the sticky tab bar appears, and below it the bar hides; the
        // two conditions are complementary, and each acts only when the visibility actually needs
        // to change.
        if (t >= zoomLayout.getHeight()) {
            if (false == optionBar.isShown()) {
                optionBar.setVisibility(View.VISIBLE);
            }
        }
        if (t < zoomLayout.getHeight()) {
            if (optionBar.isShown()) {
                optionBar.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the scroll view plus any smart bar is shorter than the screen, the whole touch goes
        // to it; otherwise only down and outside actions reach handleTouchEvent.
        if (scrollView.getHeight() + AndroidUtil.getSmartBarHeight(this) < screenHeight) {
            scrollView.onTouchEvent(event);
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                    scrollView.handleTouchEvent(event);
                    break;
            }
        }
        // Returning false leaves the touch unconsumed, so the tab's click listener still runs.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same split as onTouch but without the smart bar height, and the base class still handles
        // the event afterwards.
        if (scrollView.getHeight() < screenHeight) {
            scrollView.onTouchEvent(ev);
        } else {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                    scrollView.handleTouchEvent(ev);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Reverses hideMenuBar by animating the bar's translation back to 0 over the same 300 ms.
     */
    @Override
    public void showMenuBar() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(bottomMenu, View.TRANSLATION_Y, 0.0F));
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
