package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GroupInfoMemberAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 群资料 for the "groupId" extra: members, group name (renamable) and leaving the group. Leaving
 * returns result 200.
 */
public class GroupInfoActivity extends BaseActivity {

	String groupId;
	SimpleGroup group;
	GroupMemberDao memberStore;
	Dialog dialog;
	TextView groupNameText;
	private GridView memberGrid;
	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_info);
		groupId = getIntent().getStringExtra("groupId");
		memberStore = GroupMemberDao.getInstance();
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("群资料");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		groupNameText = (TextView) findViewById(R.id.group_name_tv);
		memberGrid = (GridView) findViewById(R.id.member_gv);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		findViewById(R.id.group_name_rl).setOnClickListener(this);
		findViewById(R.id.quit_group_btn).setOnClickListener(this);

		group = GroupDao.getInstance().getGroup(groupId);
		if (group != null) {
			group.setMembers(memberStore.getGroupMembers(groupId));
			refreshView();
		}
		AsyncUtils.execute(new GroupInfoLoadTask(this, this, loadingLayout, false, groupId), new Void[0]);
	}

	void refreshView() {
		if (group == null) {
			return;
		}
		groupNameText.setText(group.getGroupName());
		boolean isManager = PreferenceUtils.getStringValue("userId", "").equals(group.getOwnerId());
		memberGrid.setAdapter(new GroupInfoMemberAdapter(this, group.getMembers(), isManager, groupId, true,
				memberGrid, group));
	}

	void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	void updateGroupName(String name) {
		AsyncUtils.execute(new GroupNameChangeTask(this, this, null, true, groupId, name, name), new Void[0]);
	}

	private void showRenameDialog() {
		View view = getLayoutInflater().inflate(R.layout.common_dialog, null);
		dialog = new Dialog(this, R.style.commonDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.dialog_title)).setText("修改群名称");
		view.findViewById(R.id.dialog_msg).setVisibility(View.GONE);
		EditText editText = (EditText) view.findViewById(R.id.edit_tv);
		editText.setVisibility(View.VISIBLE);
		editText.setText(groupNameText.getText());
		editText.setSelection(editText.getText().length());
		((Button) view.findViewById(R.id.cancle_bt)).setOnClickListener(new DismissDialogClickListener(this));
		((Button) view.findViewById(R.id.sure_bt)).setOnClickListener(new GroupNameClickListener(this, editText));
		dialog.show();
		new Timer().schedule(new DelayedSearchTask(this, editText), 300);
	}

	private void quitGroup() {
		List<String> members = new ArrayList<String>();
		members.add(PreferenceUtils.getStringValue("userId", ""));
		AsyncUtils.execute(new QuitGroupTask(this, this, null, true, members, groupId), new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.group_name_rl:
			showRenameDialog();
			break;
		case R.id.quit_group_btn:
			quitGroup();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
