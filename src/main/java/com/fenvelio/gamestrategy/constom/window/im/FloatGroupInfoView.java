/*
 * Shows a floating group-details panel: it inflates its layout, starts a background load of the
 * group for the session, and once the protected group field holds the result, refreshView fills a
 * member grid and the group name. All taps land in one onClick. The title text and close icon hand
 * control back to the window managers, and the submit button runs a quit task carrying the current
 * user's id. The name row is clickable only for the group owner and opens a reusable popup editor
 * whose confirm listener receives the EditText.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GroupInfoMemberAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class FloatGroupInfoView extends BaseLinearLayout implements
		OnClickListener {

	private RelativeLayout titleBarLayout;
	private TextView titleLeftText;
	private RelativeLayout titleBar;
	private ImageView closeIcon;
	Context context;
	String sessionId;
	private String groupId;
	private GridView memberGrid;
	protected SimpleGroup group;
	private TextView submitText;
	private View editDialogView;
	PopupWindow editPopup;
	private RelativeLayout nickNameLayout;
	TextView nickNameText;
	private boolean isOwner;
	private String topValue;

	public FloatGroupInfoView(Context context, String groupId, String sessionId) {
		super(context);
		this.context = context;
		this.groupId = groupId;
		this.sessionId = sessionId;
		LayoutInflater.from(context).inflate(R.layout.float_group_info_view,
				this);
		// Per-group preference keyed as "top==" plus the group id, so group "42" reads "top==42";
		// "-1" comes back when nothing is stored.
		topValue = PreferenceUtils.getStringValue("top==" + groupId, "-1");
		// Views are bound before the load starts because refreshView writes into memberGrid and
		// nickNameText without null checks.
		initViews();
		loadGroupInfo();
	}

	/**
	 * 显示编辑框
	 *
	 * @param type
	 *            弹出框类型
	 * @param content
	 *            初始内容
	 */
	private void showEditDialog(int type, String content) {
		// The popup and its view are built once and kept; later calls only refill the text and
		// replace the button listeners. A background drawable is set because PopupWindow needs one
		// to dismiss on outside touch or back on older platform versions.
		if (editPopup == null) {
			editDialogView = View.inflate(context,
					R.layout.float_edit_dialog, null);
			editPopup = new PopupWindow(editDialogView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			editPopup.setBackgroundDrawable(new BitmapDrawable());
			editPopup.setFocusable(true);
			editPopup.setOutsideTouchable(true);
		}
		TextView dialogTitle = (TextView) editDialogView
				.findViewById(R.id.dialog_title);
		TextView tv = (TextView) editDialogView.findViewById(R.id.dialog_msg);
		EditText etv = (EditText) editDialogView.findViewById(R.id.edit_tv);
		// The dialog layout carries both a message line and an edit field; this dialog uses only
		// the field.
		tv.setVisibility(View.GONE);
		etv.setVisibility(View.VISIBLE);
		etv.setText(content);
		// Puts the caret after the prefilled text, e.g. "Team" leaves it at index 4.
		etv.setSelection(etv.getText().toString().length());
		dialogTitle.setText(context.getString(R.string.edit_name_title));
		Button cancleBt = (Button) editDialogView.findViewById(R.id.cancle_bt);
		Button sureBt = (Button) editDialogView.findViewById(R.id.sure_bt);
		cancleBt.setOnClickListener(new DismissClickListener(this));
		// The confirm listener gets the EditText so it reads whatever was typed when pressed.
		sureBt.setOnClickListener(new NickNameClickListener(this, etv));
		editPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		titleBar = (RelativeLayout) this.findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setText(context.getString(R.string.nearby_person_data));
		titleLeftText.setOnClickListener(this);
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		closeIcon.setOnClickListener(this);
		memberGrid = (GridView) findViewById(R.id.game_area_grid_view);
		submitText = (TextView) findViewById(R.id.submit_btn);
		submitText.setOnClickListener(this);
		nickNameLayout = (RelativeLayout) findViewById(R.id.person_nick_name_rl);
		nickNameText = (TextView) findViewById(R.id.person_nick_name_data_tv);
	}

	@SuppressWarnings("unused")
	private void loadGroupInfo() {
		// Runs GroupInfoLoadTask through AsyncUtils with the session id; the grid stays empty
		// until the result reaches refreshView.
		AsyncUtils.execute(new GroupInfoLoadTask(this, context,
				titleBarLayout, false, sessionId));
	}

	@SuppressWarnings("unused")
	private void submitNickName() {
		// Builds a one-element list with the stored userId and runs GroupQuitTask on it, so the
		// request names only the current user.
		List<String> dels = new ArrayList<String>();
		dels.add(PreferenceUtils.getStringValue("userId", ""));
		AsyncUtils.execute(new GroupQuitTask(this, context, titleBarLayout,
				false, dels, sessionId));
	}

	protected void refreshView() {
		// Requires group to be set. A match with the owner id turns isOwner on and makes the name
		// row clickable; nothing here turns it off, so it stays on for this view.
		if (PreferenceUtils.getStringValue("userId", "").equals(
				group.getOwnerId())) {
			isOwner = true;
			nickNameLayout.setOnClickListener(this);
		}
		GroupInfoMemberAdapter adapter = new GroupInfoMemberAdapter(context,
				group.getMembers(), isOwner, group.getGroupId(), true,
				memberGrid, group);
		memberGrid.setAdapter(adapter);
		nickNameText.setText(group.getGroupName());
	}

	@SuppressWarnings("unused")
	protected void updateGroupName(String newName) {
		// Runs GroupNameChangeTask in the background with the session id; newName fills two of its
		// arguments.
		AsyncUtils.execute(new GroupNameChangeTask(this, context, null,
				false, newName, sessionId, newName));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Title text and close icon both remove the big window with the same first argument,
			// differing in the first flag; only the close path then opens the small window for
			// this group.
			SpeakWindowManager.removeBigWindow(context, 4, true, false);
			break;
		case R.id.close_iv:
			SpeakWindowManager.removeBigWindow(context, 4, false, false);
			GuideWindowManager.createSmallWindow(context, groupId);
			break;
		case R.id.person_nick_name_rl:
			showEditDialog(R.id.person_nick_name_rl, nickNameText.getText()
					.toString());
			break;
		case R.id.submit_btn:
			submitNickName();
			break;
		case R.id.net_null_rl:
			loadGroupInfo();
			break;
		}
	}
}
