package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.adapter.FragmentTabAdapter;
import com.fenvelio.gamestrategy.adapter.FragmentTabAdapter.OnRgsExtraCheckedChangedListener;
import com.fenvelio.gamestrategy.bean.UpdateInfo;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 *
 */
public class MainActivity extends BaseFrament implements OnRgsExtraCheckedChangedListener,INotify {

    private View rootView;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<Integer> tabIds = new ArrayList<Integer>();
    private SlidingMenuActivity slidingMenu;
    private ImageView newMessageBall;
    private ImageView addFriendBall;

    private ImageView searchIcon;
    private ImageView nearbyIcon;
    private ImageView messageIcon;
    private TextView titleLeftText;

    private Button homeTab;
    private Button gameTab;
    private Button giftTab;
    private Button gameInfoTab;
    private Button manageTab;

    private Dialog dialog;
    private UpdateInfo updateInfo;

    private String mainSearchEvent = "MainSearch";
    private String mainFriendListEvent = "MainFriendLists";
    private String mainMessageEvent = "MainMessage";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so views, tabs and NotifyCenter listeners are
        // set up only once per fragment instance; re-entering here returns the same view without
        // adding listeners again.
        if (rootView == null) {
            // The cast requires the host activity to be a SlidingMenuActivity; any other host
            // throws ClassCastException here.
            slidingMenu = (SlidingMenuActivity) getActivity();
            initViews(inflater, container);
            initTabs();
            NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
            NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
        }
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.main, container, false);
        // updateInfo may be null when the launching intent carries no "updateInfo" extra; the
        // sure_bt branch dereferences it.
        updateInfo = (UpdateInfo) getActivity().getIntent().getSerializableExtra("updateInfo");

        titleLeftText = (TextView) rootView.findViewById(R.id.title_left_tv);

        searchIcon = (ImageView) rootView.findViewById(R.id.main_search_iv);
        searchIcon.setOnClickListener(this);
        nearbyIcon = (ImageView) rootView.findViewById(R.id.main_nearby_iv);
        nearbyIcon.setOnClickListener(this);
        messageIcon = (ImageView) rootView.findViewById(R.id.main_message_iv);
        messageIcon.setOnClickListener(this);
        newMessageBall = (ImageView) rootView.findViewById(R.id.new_message_ball_iv);
        addFriendBall = (ImageView) rootView.findViewById(R.id.new_add_ball_iv);

        titleLeftText.setOnClickListener(this);

        homeTab = (Button) rootView.findViewById(R.id.bottom_bar_home_rb);
        gameTab = (Button) rootView.findViewById(R.id.bottom_bar_game_rb);
        giftTab = (Button) rootView.findViewById(R.id.bottom_bar_gift_rb);
        gameInfoTab = (Button) rootView.findViewById(R.id.bottom_game_information_bt);
        manageTab = (Button)rootView.findViewById(R.id.bottom_bar_manage_rb);

        refreshMessageBall();
        refreshAddFriendBall();
    }

    /**
     * The unread friend-request count is stored per user under "unReadAddFriend" plus the userId.
     * With no stored userId the key gets an empty suffix and a missing value reads as 0, which
     * hides the badge.
     */
    private void refreshAddFriendBall() {
        int unread = PreferenceUtils.getIntValue("unReadAddFriend"
                        + PreferenceUtils.getStringValue("userId", ""),
                0);
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the icons do not
        // shift when it toggles.
        addFriendBall.setVisibility(unread > 0 ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Shows the message badge if any recent conversation of the current user has an unread count
     * above zero. A null or empty list hides it.
     */
    private void refreshMessageBall() {
        boolean hasUnread = false;
        ArrayList<RecentConversation> recents = RecentConversationDao
                .getInstance(getActivity()).getConversations(
                        PreferenceUtils.getStringValue("userId", ""));
        if (recents != null && recents.size() > 0) {
            int size = recents.size();
            for (int i = 0; i < size; i++) {
                RecentConversation rc = recents.get(i);
                if (rc.getUnread() > 0) {
                    hasUnread = true;
                    break;
                }
            }
        }
        newMessageBall.setVisibility(hasUnread ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * fragments and tabIds are paired by index: tab i's button id must sit at position i in
     * tabIds, matching fragment i. Reordering one list without the other shows the wrong page for
     * a button.
     */
    private void initTabs() {
        fragments.add(new HomeActivity());
        fragments.add(new GameBoxActivity());
        fragments.add(new GameCircleActivity());
        fragments.add(new GameInfoActivity());
        fragments.add(new SquareActivity());

        tabIds.add(R.id.bottom_bar_home_rb);
        tabIds.add(R.id.bottom_bar_game_rb);
        tabIds.add(R.id.bottom_bar_gift_rb);
        tabIds.add(R.id.bottom_game_information_bt);
        tabIds.add(R.id.bottom_bar_manage_rb);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getActivity(), rootView,fragments, R.id.fragment_container, tabIds);
        adapter.setOnExtraCheckedChangedListener(this);
    }

    /**
     * Resets the shared idMap on every tab change. Only checkedId 0 records code 1 → 1, so
     * the other tabs leave the map empty.
     */
    @Override
    public void OnRgsExtraCheckedChanged(int radioGroup, int checkedId) {
        GlobalApplication.idMap.clear();
        switch (checkedId) {
            case 0:
                GlobalApplication.idMap.put(1, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Event strings must match those passed to addListener in onCreateView exactly; any other
     * event is ignored.
     */
    @Override
    public void notify(String event, Object data) {
        if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(event)) {
            refreshMessageBall();
        }
        else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(event)) {
            refreshAddFriendBall();
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from a click, including a null updateInfo on sure_bt, is printed and
        // swallowed, so the tap does nothing visible.
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.cancle_bt:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                // Dismisses the dialog first, then opens the update URL in an external viewer and
                // records the download against the current and target versions.
                case R.id.sure_bt:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUpdateUrl()));
                    startActivity(updateIntent);

                    CommonUtility.setDownData(getActivity(), "-1",
                            updateInfo.getCurrentVersion(),
                            updateInfo.getUpdateVersion());
                    break;
                case R.id.title_left_tv:
                    slidingMenu.showMenu();
                    break;
                case R.id.main_message_iv:
                    MobclickAgent.onEvent(getActivity(), mainMessageEvent);
                    intent = new Intent();
                    // Signed-in users go to conversations. Otherwise, when has_account is "Y", the
                    // game page opens with its path, screen type, game id and app name as extras;
                    // else the login chooser opens.
                    if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
                        intent.setClass(getActivity(), RecentConversationActivity.class);
                    } else {
                        if ("Y".equals(getActivity().getString(R.string.has_account))) {
                            intent.setClass(getActivity(), OurGameActivity.class);
                            intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                            intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                            intent.putExtra("gid", getActivity().getString(R.string.game_id));
                            intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                        } else {
                            intent.setClass(getActivity(), SelectLoginActivity.class);
                        }
                    }
                    startActivity(intent);
                    break;
                case R.id.main_nearby_iv:
                    MobclickAgent.onEvent(getActivity(), mainFriendListEvent);
                    intent = new Intent();
                    if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
                        intent.setClass(getActivity(), MyFriendListActivity.class);
                    } else {
                        if ("Y".equals(getActivity().getString(R.string.has_account))) {
                            intent.setClass(getActivity(), OurGameActivity.class);
                            intent.putExtra("htmlFileUrl", getActivity().getString(R.string.game_path));
                            intent.putExtra("screen", getActivity().getString(R.string.screen_type));
                            intent.putExtra("gid", getActivity().getString(R.string.game_id));
                            intent.putExtra("appName", getActivity().getString(R.string.part_app_name));
                        } else {
                            intent.setClass(getActivity(), SelectLoginActivity.class);
                        }
                    }
                    startActivity(intent);
                    break;
                case R.id.main_search_iv:
                    MobclickAgent.onEvent(getActivity(), mainSearchEvent);
                    intent = new Intent();
                    intent.setClass(getActivity(), NewSearchActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // BaseFrament's handler runs after the local switch for every click, including
            // unmatched ids.
            super.onClick(v);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Badges are refreshed on each resume because counts may change while another screen is in
     * front and no notification reaches this fragment.
     */
    @Override
    public void onResume() {
        refreshMessageBall();
        refreshAddFriendBall();
        super.onResume();
    }
}
