/*
 * Lets the user pick group members to invite into a group voice chat, then sends each invitation
 * as a text message through FtManager in batches of at most ten ids. initViews reads the group id
 * and an optional pre-selected id map from the intent, and keeps a copy of that map so that
 * confirming invites only ids added on this screen. loadMembers starts GroupInfoRequestCallback in
 * the background, and initAdapter binds contacts to a list whose adapter receives the same
 * selectedMap instance that onClick and updateConfirmButton read. Sending finishes the activity.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.fenvelio.gamestrategy.adapter.SelectGroupVoiceMemersAdapter;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 选择该聊天的成员
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class SelectGroupVoiceMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private RelativeLayout loadingLayout;
	private ListView listView;
	protected List<SimpleContacts> contacts;
	public SelectGroupVoiceMemersAdapter adapter;
	// Member ids chosen in the list; only the keys are read, the Boolean values are ignored. Never
	// null after initViews.
	private HashMap<String, Boolean> selectedMap;

	// Snapshot of ids that were already selected on entry; stays null when the intent carries no
	// "selectPkg" map.
	private HashMap<String, Boolean> existingMap;

	private String groupId;
	private RelativeLayout titleBar;
	private TextView titleLeftText;
	private Button confirmButton;
	protected SimpleGroup group;
	// Number of pre-selected ids; 0 means every selected id is new and gets invited.
	private int existingCount;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.right_btn:
			// With nothing pre-selected every key is invited; otherwise keys already in
			// existingMap are skipped, e.g. existing {a,b} and selected {a,b,c} invites only [c].
			if (existingCount == 0) {
				if (selectedMap != null && selectedMap.size() > 0) {
					List<String> memberIds = new ArrayList<String>();
					for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
						memberIds.add(entry.getKey().toString());
					}
					sendInvites(memberIds);
				}
			} else {
				if (selectedMap == null || selectedMap.size() <= 0) {
					break;
				}
				if (existingMap == null) {
					break;
				}
				List<String> memberIds = new ArrayList<String>();
				for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
					if (!existingMap.containsKey(entry.getKey().toString())) {
						memberIds.add(entry.getKey().toString());
					}
				}
				// If every selected id was already present, nothing is sent and the screen stays
				// open.
				if (memberIds != null && memberIds.size() > 0) {
					sendInvites(memberIds);
				}
			}
			break;
		}
		// Runs after the switch for every click, including after finish() has been called.
		super.onClick(v);
	}

	// One random key is generated per call and placed in the extra field of every batch, so all
	// batches of one invitation carry the same key.
	private void sendInvites(List<String> memberIds) {
		String key = UUID.randomUUID().toString();
		// Ceiling of size / 10: 23 ids gives 2 + 1 = 3 batches, while 20 ids gives exactly 2.
		int batchCount = memberIds.size() / 10 + (0 == memberIds.size() % 10 ? 0 : 1);

		UserInfo user = PreferenceUtils.getUserValue();
		// Requires group to be non-null when confirm is pressed; the fields are joined with the
		// "{w}" and "{*}" separators.
		String text = user.getNickname() + "邀请您加入“" + group.getGroupName() + "”群语音" + "{w}" + groupId + "{*}"
				+ group.getConfaccnum() + "{*}" + group.getConfigid() + "{*}" + CheckBroadCastReceiver.confId;
		for (int i = 0; i < batchCount; i++) {
			// Batch i covers indices i*10 up to min(size, i*10+10), so with 23 ids the last batch
			// is 20..22.
			FtManager.getInstance().ftTextSend(text, memberIds.subList(i * 10, Math.min(memberIds.size(), i * 10 + 10)).toArray(new String[0]), FtBusType.FT_BT_12N,
					user.getNickname() + "{w}" + user.getPhoto() + "{w}" + key + "{w}"
							+ CheckBroadCastReceiver.inviteJoinGroupVoiceAction);
		}
		this.finish();
	}

	private void initViews() {
		groupId = getIntent().getStringExtra("groupId");
		// An absent extra means a fresh selection; a present map marks those ids as existing
		// members.
		selectedMap = (HashMap<String, Boolean>) getIntent().getSerializableExtra("selectPkg");
		if (selectedMap == null) {
			existingCount = 0;
			selectedMap = new HashMap<String, Boolean>();
		} else {
			existingMap = new HashMap<String, Boolean>();
			// Copied rather than aliased, so later changes to selectedMap leave the snapshot
			// untouched.
			existingMap.putAll(selectedMap);
			existingCount = selectedMap.size();
		}
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.create_group_chat));
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnItemClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

		confirmButton = (Button) findViewById(R.id.right_btn);
		confirmButton.setText(getString(R.string.make_sure));
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		// Runs after the button is bound, so it starts disabled when nothing is pre-selected.
		updateConfirmButton();
	}

	private void loadMembers() {
		AsyncUtils.execute(new GroupInfoRequestCallback(this, this, loadingLayout, false, groupId), new Void[0]);
	}

	protected void initAdapter() {
		// Passing selectedMap itself, not a copy, lets the adapter and this activity see the same
		// selection.
		adapter = new SelectGroupVoiceMemersAdapter(null, contacts, this, false, selectedMap);
		listView.setAdapter(adapter);
	}

	public void updateConfirmButton() {
		if (selectedMap == null || selectedMap.size() <= 0) {
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R.string.make_sure));
		} else {
			confirmButton.setEnabled(true);
			// The count shows only new picks: 5 selected with 3 pre-selected reads "(2)"; the
			// button is enabled whenever the map is non-empty.
			confirmButton.setText(getString(R.string.make_sure) + "(" + (selectedMap.size() - existingCount) + ")");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		initViews();
		loadMembers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
