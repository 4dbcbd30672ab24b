/*
 * Side-menu fragment that builds the menu entries, shows the user header, and opens a screen for
 * each tapped entry. Entries are dispatched by their icon resource id rather than by list
 * position, because the download entry appears only when the isShowDownBtn preference is true.
 * Most entries require login; a user who is not logged in is sent to OurGameActivity with game
 * extras when the has_account string is "Y", or otherwise to SelectLoginActivity. The header is
 * refreshed in onResume and on three NotifyCenter types, registered in onCreateView and
 * unregistered in onDestroyView. Each tap also records an analytics event through MobclickAgent.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.adapter.LeftMenuAdapter;
import com.fenvelio.gamestrategy.bean.LeftMenuItemContent;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MenuFragment
 * @Description 侧边栏Fragment
 */
@SuppressLint("ValidFragment")
public class MenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, INotify {
    /**
     * 侧边栏数据.
     */
    private List<LeftMenuItemContent> menuItems;
    /**
     * 侧边栏数据Listview控件
     */
    private ListView menuListView;
    /**
     * 侧边栏显示数据适配器.
     */
    private LeftMenuAdapter menuAdapter;
    /**
     * 侧边栏页面Activity.
     */
    private SlidingMenuActivity slidingMenu;
    /**
     * Header views filled by refreshUserInfo; they are valid only after initViews has run.
     */
    private RelativeLayout loginLayout;
    private ImageView userIconIv;
    private TextView loginTv;
    private TextView levelTv;
    private TextView noLoginTv;
    //友盟统计Event ID
    private String userInfoEvent = "MFUserInfo";
    private String tryEvent = "MFTry";
    private String nearbyEvent = "MFNeaiby";
    private String myGiftEvent = "MFMyGift";
    private String mySaveEvent = "MFMySave";
    private String downloadEvent = "MFDownloadManager";
    private String invitationEvent = "MFInvitationFriends";
    private String settingEvent = "MFSetting";


    /**
     * Display order is three, nearby, one, two, optional four, five, six; hiding four moves the
     * later entries up by one position.
     */
    private void initMenuItems() {
        this.menuItems = new ArrayList<LeftMenuItemContent>();
        LeftMenuItemContent oneMenuItem = new LeftMenuItemContent();
        oneMenuItem.setIcon(R.drawable.sidebar_icon_one_normal);
        oneMenuItem.setName(getString(R.string.menu_item_one));

        LeftMenuItemContent nearbyMenuItem = new LeftMenuItemContent();
        nearbyMenuItem.setIcon(R.drawable.sidebar_icon_near_normal);
        nearbyMenuItem.setName(getString(R.string.nearby_persons));

        LeftMenuItemContent twoMenuItem = new LeftMenuItemContent();
        twoMenuItem.setIcon(R.drawable.sidebar_icon_two_normal);
        twoMenuItem.setName(getString(R.string.menu_item_two));

        LeftMenuItemContent threeMenuItem = new LeftMenuItemContent();
        threeMenuItem.setIcon(R.drawable.sidebar_icon_three_normal);
        threeMenuItem.setName(getString(R.string.menu_item_three));

        LeftMenuItemContent fourMenuItem = new LeftMenuItemContent();
        fourMenuItem.setIcon(R.drawable.sidebar_icon_four_normal);
        fourMenuItem.setName(getString(R.string.menu_item_four));

        LeftMenuItemContent fiveMenuItem = new LeftMenuItemContent();
        fiveMenuItem.setIcon(R.drawable.sidebar_icon_five_normal);
        fiveMenuItem.setName(getString(R.string.menu_item_five));

        LeftMenuItemContent sixMenuItem = new LeftMenuItemContent();
        sixMenuItem.setIcon(R.drawable.sidebar_icon_six_normal);
        sixMenuItem.setName(getString(R.string.menu_item_six));

        menuItems.add(threeMenuItem);
        menuItems.add(nearbyMenuItem);
        menuItems.add(oneMenuItem);
        menuItems.add(twoMenuItem);
        // Defaults to false, so the download entry is hidden unless the preference is set.
        if (PreferenceUtils.getBooleanValue("isShowDownBtn", false)) {
            menuItems.add(fourMenuItem);
        }
        menuItems.add(fiveMenuItem);
        menuItems.add(sixMenuItem);

        // The adapter is given menuItems itself, and onItemClick reads the same list by position.
        this.menuAdapter = new LeftMenuAdapter(getActivity(), menuItems);
        this.menuListView.setAdapter(menuAdapter);
        this.menuListView.setOnItemClickListener(this);
    }

    /**
     * @param icon 侧边栏图标资源ID
     * @Title: startMenuActivity
     * @Description: 根据侧边栏图标资源ID启动对应页面.
     */
    private void startMenuActivity(int icon) {
        // intent stays null for an unknown icon, and then nothing is started.
        Intent intent = null;
        // Read once per tap from the hasLogin preference, while refreshUserInfo uses
        // UserInfo.getHasLogin().
        boolean loggedIn = PreferenceUtils.getBooleanValue("hasLogin", false);
        switch (icon) {
            case R.drawable.sidebar_icon_one_normal:
                //我的礼物
                MobclickAgent.onEvent(getActivity(), myGiftEvent);
                if (loggedIn) {
                    intent = new Intent(getActivity(), MyGiftActivity.class);
                } else {
                    // The match is exact and case-sensitive; gid is passed as a String extra, so a
                    // receiver must read it with getStringExtra.
                    if ("Y".equals(getActivity().getString(R.string.has_account))) {
                        intent = new Intent(getActivity(), OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                        intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                        intent.putExtra("gid", getActivity().getString(R.string.game_id));
                        intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                    } else {
                        intent = new Intent(getActivity(), SelectLoginActivity.class);
                    }
                }
                break;
            case R.drawable.sidebar_icon_two_normal:
                //我的收藏
                MobclickAgent.onEvent(getActivity(), mySaveEvent);
                if (loggedIn) {
                    intent = new Intent(getActivity(), MyFavListActivity.class);
                } else {
                    if ("Y".equals(getActivity().getString(R.string.has_account))) {
                        intent = new Intent(getActivity(), OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                        intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                        intent.putExtra("gid", getActivity().getString(R.string.game_id));
                        intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                    } else {
                        intent = new Intent(getActivity(), SelectLoginActivity.class);
                    }
                }
                break;
            case R.drawable.sidebar_icon_three_normal:
                //试一试
                MobclickAgent.onEvent(getActivity(), tryEvent);
                if (loggedIn) {
                    intent = new Intent(getActivity(), ScratchActivity.class);
                } else {
                    if ("Y".equals(getActivity().getString(R.string.has_account))) {
                        intent = new Intent(getActivity(), OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                        intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                        intent.putExtra("gid", getActivity().getString(R.string.game_id));
                        intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                    } else {
                        intent = new Intent(getActivity(), SelectLoginActivity.class);
                    }
                }
                break;
            // The download, settings and nearby entries open without a login check.
            case R.drawable.sidebar_icon_four_normal:
                //下载管理
                MobclickAgent.onEvent(getActivity(), downloadEvent);
                intent = new Intent(getActivity(), DownloadManagerActivity.class);
                break;
            case R.drawable.sidebar_icon_five_normal:
                //邀请好友
                MobclickAgent.onEvent(getActivity(), invitationEvent);
                if (loggedIn) {
                    intent = new Intent(getActivity(), RequestFriendActivity.class);
                } else {
                    if ("Y".equals(getActivity().getString(R.string.has_account))) {
                        intent = new Intent(getActivity(), OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                        intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                        intent.putExtra("gid", getActivity().getString(R.string.game_id));
                        intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                    } else {
                        intent = new Intent(getActivity(), SelectLoginActivity.class);
                    }
                }
                break;
            case R.drawable.sidebar_icon_six_normal:
                //设置
                MobclickAgent.onEvent(getActivity(), settingEvent);
                intent = new Intent(getActivity(), ManagerActivity.class);
                break;
            case R.drawable.sidebar_icon_near_normal:
                //附近的人
                MobclickAgent.onEvent(getActivity(), nearbyEvent);
                intent = new Intent(getActivity(), NearbyPersonListActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void initViews(View view) {
        menuListView = (ListView) view.findViewById(R.id.common_list_view);
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_rl);
        loginLayout.setOnClickListener(this);
        userIconIv = (ImageView) view.findViewById(R.id.user_icon_iv);
        loginTv = (TextView) view.findViewById(R.id.login_tv);
        levelTv = (TextView) view.findViewById(R.id.level_tv);
        noLoginTv = (TextView) view.findViewById(R.id.nologin_tv);
    }

    /**
     * Called from onCreateView, from onResume and from notify, so the header follows login and
     * logout.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = PreferenceUtils.getUserValue();
        if (userInfo.getHasLogin()) {
            loginTv.setText(userInfo.getNickname());
            // Builds the text by concatenation; for example, elevel 2 and level 5 give "2.5".
            levelTv.setText(userInfo.getElevel() + "." + userInfo.getLevel());
            loginTv.setVisibility(View.VISIBLE);
            levelTv.setVisibility(View.VISIBLE);
            noLoginTv.setVisibility(View.GONE);
            //头像
            ImageUtils.with(getActivity()).loadCirCleImage(userInfo.getPhoto(), userIconIv, R.drawable.personal_photo_default_icon);
        } else {
            // The prompt text is set but the view is hidden; the separate no-login text is shown
            // instead.
            loginTv.setText(R.string.please_login);
            loginTv.setVisibility(View.GONE);
            levelTv.setVisibility(View.GONE);
            noLoginTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notify(String notifyType, Object data) {
        // Each type must match the registered string exactly; any other type is ignored.
        if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS".equals(notifyType)) {
            //登录成功
            refreshUserInfo();
        } else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.MODIFY_USER_INFO".equals(notifyType)) {
            //用户信息更新成功
            refreshUserInfo();
        } else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT".equals(notifyType)) {
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_rl:
                // A logged-in user opens their own profile, and the event is recorded after the
                // start.
                if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    intent.putExtra("IS_MYSELF", true);
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), userInfoEvent);
                } else {
                    Intent intent = new Intent();
                    // A user who is not logged in goes to the same login route as the gated menu
                    // entries.
                    if ("Y".equals(getActivity().getString(R.string.has_account))) {
                        intent.setClass(getActivity(), OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                        intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                        intent.putExtra("gid", getActivity().getString(R.string.game_id));
                        intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                    } else {
                        intent.setClass(getActivity(), SelectLoginActivity.class);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout root are not applied.
        View rootView = inflater.inflate(R.layout.menu_left, null);
        // Throws ClassCastException if the host activity is not a SlidingMenuActivity.
        slidingMenu = ((SlidingMenuActivity) getActivity());
        initViews(rootView);
        // Must follow initViews, because initMenuItems sets the adapter on menuListView.
        initMenuItems();
        // Released again in onDestroyView.
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.MODIFY_USER_INFO", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", this);
        refreshUserInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the same three types registered in onCreateView, so notify no longer reaches
        // the destroyed views.
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.MODIFY_USER_INFO", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Stores the tapped position in the adapter and redraws the list so that row shows as
        // selected.
        this.menuAdapter.selectedPosition = position;
        this.menuAdapter.notifyDataSetChanged();
        // Dispatches by the entry's icon, so the shift caused by the optional download entry does
        // not change the target.
        this.startMenuActivity(menuItems.get(position).getIcon());
    }

    @Override
    public void onResume() {
        // Picks up profile or login changes made in screens opened from this menu.
        refreshUserInfo();
        super.onResume();
    }
}
