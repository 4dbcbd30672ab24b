/*
 * A floating picker for inviting more people into a group voice session. On construction it takes
 * the user's selection map, snapshots it, and starts an asynchronous GroupMembersRequestTask for
 * the user's id. bindAdapter then shows the contacts field with rows bound to that same map. The
 * confirm button's label counts selections beyond the snapshot. Pressing it sends an invitation
 * text only to keys absent from the snapshot, in batches of ten, and then closes the big window.
 * The group field supplies the group name and conference identifiers for the invitation, so it
 * must be set before confirming.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.fenvelio.gamestrategy.adapter.SelectGroupVoiceMemersAdapter;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("NewApi")
public class FloatSelectGroupVoiceMembersListView extends BaseLinearLayout
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout titleBar;
	private TextView titleText;
	private ListView memberListView;
	private RelativeLayout loadingLayout;
	private ImageView closeButton;
	private RelativeLayout netErrorLayout;
	private ImageView netErrorIcon;
	private TextView netErrorText;
	private Button confirmButton;

	/**
	 * Snapshot of the selection when the window opened; keys found here count as already present
	 * and are never invited again.
	 */
	private HashMap<String, Boolean> initialSelected;
	private int initialCount;
	private String topValue;
	private String windowKey;
	private SimpleUser user;
	/**
	 * The same map object returned by userBean.getSelectPkg(), also handed to the adapter, so
	 * changes made through the adapter show up here directly.
	 */
	private HashMap<String, Boolean> selectedMembers;
	private SelectGroupVoiceMemersAdapter memberAdapter;
	protected SimpleGroup group;
	protected List<SimpleContacts> contacts;

	private Context context;

	public FloatSelectGroupVoiceMembersListView(Context context,
			String windowKeyValue, SimpleUser userBean) {
		super(context);
		this.context = context;
		windowKey = windowKeyValue;
		user = userBean;
		// Assigned before initViews because initViews copies this map and reads its size; a null
		// map would fail there.
		selectedMembers = userBean.getSelectPkg();
		LayoutInflater.from(context).inflate(R.layout.float_my_group_list_view,
				this);
		topValue = PreferenceUtils
				.getStringValue("top==" + windowKey, "-1");
		initViews();
		loadMembers();
	}

	private void inviteMembers(List<String> selectedMembers) {
		// One recordId is shared by every batch of this invitation.
		String recordId = UUID.randomUUID().toString();
		// the invitation is sent in batches of at most 10 recipients
		int packageCount = selectedMembers.size() % 10 == 0 ? 0
				: 1;
		// E.g. 23 members: 23%10=3 gives 1, plus 23/10=2 makes 3 batches covering [0,10), [10,20)
		// and [20,23); 20 members give 0+2=2.
		packageCount += selectedMembers.size() / 10;
		UserInfo userInfo = PreferenceUtils.getUserValue();
		// The content joins the inviter's nickname, the group name, the user id, the conference
		// account, the config id and CheckBroadCastReceiver.confId with separators, so group must
		// not be null here.
		String contents = userInfo.getNickname() + "邀请您加入《"
				+ group.getGroupName() + "》群语音"
				+ "{w}" + userInfo.getId()
				+ "{*}" + group.getConfaccnum() + "{*}"
				+ group.getConfigid() + "{*}"
				+ CheckBroadCastReceiver.confId;
		for (int i = 0; i < packageCount; i++) {
			// subList returns a view of the list; Math.min clamps the end of the last, shorter
			// batch.
			List<String> members = selectedMembers.subList(
					i * 10,
					Math.min(
							selectedMembers.size(),
							(i + 1)
									* 10) );
			FtManager
					.getInstance()
					.ftTextSend(
							contents,
							members.toArray(new String[] {}),
							FtBusType.FT_BT_12N,
							userInfo.getNickname()
									+ "{w}"
									+ userInfo.getPhoto()
									+ "{w}"
									+ recordId
									+ "{w}"
									+ CheckBroadCastReceiver.inviteJoinGroupVoiceAction);
		}
		// The window closes only after every batch has been sent.
		SpeakWindowManager.removeBigWindow(context, 6, true, false);
	}

	private void initViews() {
		titleBar = (RelativeLayout) this.findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleText = (TextView) this.findViewById(R.id.title_left_tv);
		titleText.setText(context.getString(R.string.create_group_chat));
		titleText.setOnClickListener(this);
		closeButton = (ImageView) this.findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		memberListView = (ListView) this.findViewById(R.id.common_list_view);
		memberListView.setOnItemClickListener(this);
		loadingLayout = (RelativeLayout) this
				.findViewById(R.id.loading_progress_rl);
		netErrorLayout = (RelativeLayout) this.findViewById(R.id.net_null_rl);
		netErrorIcon = (ImageView) this.findViewById(R.id.net_null_iv);
		netErrorText = (TextView) this.findViewById(R.id.net_null_tv);
		netErrorLayout.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.right_btn);
		confirmButton.setText(context.getString(R.string.make_sure));
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		// The copy is taken here, before the adapter exists and can change the shared map, so it
		// records the selection as it was at open time.
		initialSelected = new HashMap<String, Boolean>();
		initialSelected.putAll(selectedMembers);
		initialCount = selectedMembers.size();
		updateConfirmButton();
	}

	private void loadMembers() {
		GroupMembersRequestTask task = new GroupMembersRequestTask(this,
				context, loadingLayout, false, user.getId());
		AsyncUtils.execute(task);
	}

	/**
	 * contacts must be set before this call; the adapter also receives this view, which gives it a
	 * way to reach updateConfirmButton.
	 */
	protected void bindAdapter() {
		memberAdapter = new SelectGroupVoiceMemersAdapter(this, contacts,
				context, true, selectedMembers);
		memberListView.setAdapter(memberAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * E.g. opened with 3 selected and now 5 shows "(2)"; the button is enabled whenever the map
	 * has any entry, so with only the initial entries it shows "(0)".
	 */
	public void updateConfirmButton() {
		if (selectedMembers == null || selectedMembers.size() <= 0) {
			confirmButton.setEnabled(false);
			confirmButton.setText(context.getString(R.string.make_sure));
		} else {
			confirmButton.setEnabled(true);
			confirmButton.setText(context.getString(R.string.make_sure)
					+ "("
					+ (selectedMembers.size() - initialCount) + ")");
		}
	}

	@Override
	public void onClick(View v) {
		List<String> adds;
		switch (v.getId()) {
		case R.id.title_left_tv:
			SpeakWindowManager.removeBigWindow(context, 6, true, false);
			break;
		case R.id.close_iv:
			SpeakWindowManager.removeBigWindow(context, 6, false, false);
			GuideWindowManager.createSmallWindow(context, windowKey);
			break;
		case R.id.right_btn:
			if (selectedMembers != null && selectedMembers.size() > 0
					&& initialSelected != null) {
				adds = new ArrayList<String>();
				for (Map.Entry<String, Boolean> entry : selectedMembers
						.entrySet()) {
					// Only keys added since opening are collected; members deselected since then
					// play no part.
					if (!initialSelected.containsKey(entry.getKey().toString())) {
						adds.add(entry.getKey().toString());
					}
				}
				// With nothing new, confirm does nothing and the window stays open.
				if (adds != null && adds.size() > 0) {
					inviteMembers(adds);
				}
			}
			break;
		case R.id.net_null_rl:
			// Tapping the network-error layout retries loading the members.
			loadMembers();
			break;
		default:
			break;
		}
	}

}
