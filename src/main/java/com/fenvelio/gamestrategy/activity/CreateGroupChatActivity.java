/*
 * Lets the user pick friends, either to start a group chat or to add members to the group given by
 * groupId. The intent extra "selectPkg" carries the members already selected, and its absence
 * means a new group. The selection map is shared with the list adapter. The confirm button counts
 * and submits only ids that were not selected at open, through CreateGroupTask. onCreate fetches
 * the FriendDao before initView and loadFriends, because loadFriends reads users from it.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.SelectFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi", "ValidFragment"})
public class CreateGroupChatActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout titleBar;
    private TextView titleLeftText;
    private ListView listView;
    private RelativeLayout loadingProgress;
    private RelativeLayout netNullLayout;
    private ImageView netNullIcon;
    private TextView netNullText;

    private Button confirmButton;

    String friendVersion;
    String groupId;

    public SelectFriendsListAdapter adapter;

    // selectedFriends holds the current selection keyed by friend id. initialSelected is a
    // snapshot taken at open and stays null for a new group.
    private HashMap<String, Boolean> selectedFriends;
    private HashMap<String, Boolean> initialSelected;

    private int pageIndex = 1;

    private int lastSelectedIndex = -1;
    FriendDao friendManager = null;
    protected List<SimpleUser> friends;

    // Number of members selected at open; it is 0 for a new group.
    private int initialCount;
    boolean isNewGroup;

    /**
     * 发送群消息
     *
     * @param membersNew
     */
    private void createGroup(List<String> membersNew) {
        CreateGroupTask task = new CreateGroupTask(this, this, null, true, "", "",
                membersNew, groupId);
        AsyncUtils.execute(task, new Void[0]);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        selectedFriends = (HashMap<String, Boolean>) getIntent().getSerializableExtra("selectPkg");
        if (null == selectedFriends) {
            isNewGroup = true;
            initialCount = 0;
            selectedFriends = new HashMap<String, Boolean>();
        } else {
            isNewGroup = false;
            initialSelected = new HashMap<String, Boolean>();
            // Copying into a new map keeps the snapshot unchanged when selectedFriends is later
            // edited.
            initialSelected.putAll(selectedFriends);
            initialCount = selectedFriends.size();
        }
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(getString(R.string.create_group_chat));
        listView = (ListView) findViewById(R.id.common_list_view);
        listView.setOnItemClickListener(this);
        loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);
        netNullLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.right_btn);
        confirmButton.setText(getString(R.string.make_sure));
        confirmButton.setOnClickListener(this);
        confirmButton.setVisibility(View.VISIBLE);
        // Must run after confirmButton has been found above.
        updateConfirmButton();
    }

    /**
     * 加载好友
     */
    private void loadFriends() {
        // Users already held by FriendDao are shown at once. LoadFriendsTask then runs in the
        // background with the loading indicator.
        friends = friendManager.getUsers();
        initAdapter();
        LoadFriendsTask task = new LoadFriendsTask(this, this, loadingProgress, false);
        AsyncUtils.execute(task, new Void[0]);
    }

    /**
     * 适配器
     */
    protected void initAdapter() {
        // The adapter receives the same map instance, not a copy.
        adapter = new SelectFriendsListAdapter(null, friends, this, false, selectedFriends);
        listView.setAdapter(adapter);
    }

    /**
     * 更新空提示界面
     */
    protected void updateEmptyView() {
        // Offline, the empty view shows the network icon and message and is made clickable.
        // Online, it shows the empty-list icon and text.
        if (!CommonUtility.isNetworkAvailable(this)) {
            netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            netNullText.setText(getString(R.string.net_not_available));
            netNullLayout.setOnClickListener(this);
        } else {
            netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            netNullText.setText(getString(R.string.list_null));
        }
        listView.setEmptyView(netNullLayout);
    }

    /**
     * 更新按钮
     */
    public void updateConfirmButton() {
        // The count shows only additions: opened with 3 members, the user adds 2, so size 5 - 3
        // gives "(2)". For a new group the full count is shown. The button is enabled whenever
        // anything is selected, even if nothing new was added.
        if (null != selectedFriends && selectedFriends.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setText(getString(R.string.make_sure) + "(" + (selectedFriends.size() - initialCount) + ")");

        } else {
            confirmButton.setEnabled(false);
            confirmButton.setText(getString(R.string.make_sure));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.right_btn:
                // For a new group, every selected id is submitted. When editing, only ids missing
                // from the snapshot are submitted, and nothing is sent if there are none. An
                // intent map that is present but empty gives initialCount 0, so it takes the first
                // branch.
                if (0 == initialCount) {
                    if (null != selectedFriends && selectedFriends.size() > 0) {
                        List<String> membersNew = new ArrayList<String>();
                        for (Map.Entry entry : selectedFriends.entrySet()) {
                            membersNew.add(entry.getKey().toString());
                        }
                        createGroup(membersNew);
                    }
                } else {
                    if (null != selectedFriends && selectedFriends.size() > 0) {
                        if (null != initialSelected) {
                            List<String> membersNew = new ArrayList<String>();
                            for (Map.Entry entry : selectedFriends.entrySet()) {
                                if (!initialSelected.containsKey(entry.getKey().toString())) {
                                    membersNew.add(entry.getKey().toString());
                                }
                            }
                            if (membersNew != null && membersNew.size() > 0) {
                                createGroup(membersNew);
                            }
                        }
                    }
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_only_list_view);
        friendManager = FriendDao.getInstance();
        initView();
        loadFriends();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
