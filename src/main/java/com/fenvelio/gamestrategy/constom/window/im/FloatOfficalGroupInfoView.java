/*
 * A floating window that lists an official group's members and lets the user narrow the list by
 * nickname search or by zone. The constructor wires the views and starts an
 * OfficialGroupInfoRequestTask keyed by infoKey. The list only appears once group is set and
 * refreshMembers has built members and memberAdapter; searching and zone filtering both depend on
 * those two fields. group holds the full member list and is only read. members is the displayed
 * working copy, which is cleared and refilled in place so the adapter sees each change through
 * notifyDataSetChanged. The second option button collects the distinct zone names once and shows
 * them in a popup, and filterByArea applies the chosen zone and closes that popup.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.OfficalGroupInfoMemberAdapter;
import com.fenvelio.gamestrategy.adapter.PopSelectGameAreaAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FloatOfficalGroupInfoView extends BaseLinearLayout implements View.OnClickListener,TextWatcher {
	
	private RelativeLayout titleBar;
    private TextView titleLeftText;
    private ImageView closeButton;
    /** 主页面刷新的容器 */
    private ListView memberList;
    private LinearLayout rightTitleLayout;
    private ImageView optionButton,optionTwoButton;
    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private ImageView clearButton;
	private String groupId;
	/**
	 * This is the same list object handed to the adapter, so it must be mutated rather than
	 * reassigned while that adapter is in use. Only refreshMembers replaces it, together with a
	 * new adapter.
	 */
	private List<SimpleContacts> members;
	private OfficalGroupInfoMemberAdapter memberAdapter;
	private RelativeLayout loadingLayout;
	private String infoKey;
	private String topSetting;
	/**弹出地区选择*/
	private PopupWindow selectPopup;
	/**
	 * Each distinct zone name maps to a selection flag, and every flag starts as false. areaNames
	 * keeps the same names in first-seen order without duplicates.
	 */
	private HashMap<String, Boolean> areaSelectMap;
	private ArrayList<String> areaNames;
	private PopSelectGameAreaAdapter areaAdapter;
	private ListView areaList;
	
	private Context viewContext;
	/**
	 * This is the full member source that search and zone filtering read from. It is not assigned
	 * anywhere in this class.
	 */
	protected SimpleGroup group;

	public FloatOfficalGroupInfoView(Context context, String groupId,String infoKey) {
		super(context);
		
		this.viewContext = context;
		this.groupId = groupId;
		this.infoKey = infoKey;
		
		LayoutInflater.from(context).inflate(R.layout.float_offical_group_info_view, this);
		
		topSetting = PreferenceUtils.getStringValue("top=="+groupId, "-1");
		
		initViews();
		
		// The request is started only after initViews, so the views it may touch already exist.
		loadMembers();
	}

	private void initViews() {
		
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		
		closeButton = (ImageView) findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		
		searchLayout = (RelativeLayout) findViewById(R.id.search_edit_rl);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		
		clearButton = (ImageView) findViewById(R.id.del_imageView);
		clearButton.setOnClickListener(this);
		
		memberList = (ListView) findViewById(R.id.offical_group_mumber_list);
		
		rightTitleLayout = (LinearLayout) findViewById(R.id.sub_title_right_ll);
		
		optionButton = (ImageView)findViewById(R.id.sub_option_iv);
		optionButton.setOnClickListener(this);
		
		optionTwoButton = (ImageView)findViewById(R.id.sub_option_two_iv);
		optionTwoButton.setOnClickListener(this);
	}
	
	private void loadMembers() {
		AsyncUtils.execute(new OfficialGroupInfoRequestTask(FloatOfficalGroupInfoView.this, viewContext, loadingLayout, false, infoKey), new Void[0]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty query restores the full list. The memberAdapter null check covers text changes
		// made before refreshMembers has created the adapter and the members list.
		if (TextUtils.isEmpty(searchEdit.getText())) {
			clearButton.setVisibility(View.GONE);
			if (memberAdapter != null) {
				members.clear();
				members.addAll(group.getMembers());
				memberAdapter.notifyDataSetChanged();
			}
		}else {
			// Non-empty text filters the list only while the field has focus. Text set
			// programmatically while the field is unfocused leaves the list unchanged.
			if (searchEdit.hasFocus()) {
				clearButton.setVisibility(View.VISIBLE);
				// This returns before the list is cleared, so with no members the current list
				// stays as it is even though the clear button is now shown.
				if (group == null || group.getMembers() == null || group.getMembers().size() <= 0) {
					return;
				}
				//根据s开始查询和过滤哪些成员
				members.clear();
				for (int i = 0; i < group.getMembers().size(); i++) {
					// The match is a case-sensitive substring test. For example, the query "ab"
					// keeps the nickname "xaby" but drops "XABY".
					if (group.getMembers().get(i).getNickname().contains(s)) {
						members.add(group.getMembers().get(i));
					}
				}
				//刷新列表
				memberAdapter.notifyDataSetChanged();
			}
			
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	private void showAreaPopup() {
		// The popup and its adapter are created on the first call only. Later calls just refresh
		// the adapter and show the popup again.
		if (selectPopup == null) {
			final View contentView = View.inflate(viewContext, R.layout.offical_group_info_sleect_pop, null);
			// The width is a fixed 300 pixels and the height wraps the content. Setting a
			// background drawable is what lets touches outside the popup dismiss it.
			selectPopup = new PopupWindow(contentView, 300, LayoutParams.WRAP_CONTENT);
			selectPopup.setBackgroundDrawable(new BitmapDrawable());
			selectPopup.setFocusable(false);
			selectPopup.setOutsideTouchable(true);
			areaList = (ListView) contentView.findViewById(R.id.offical_select_area_list);
			// The adapter shares the same map and name list built by getSelectList, and it
			// receives this view so that a selection can call back into filterByArea.
			areaAdapter = new PopSelectGameAreaAdapter(viewContext, areaSelectMap, areaNames, this);
			areaList.setAdapter(areaAdapter);
		}
		areaAdapter.notifyDataSetChanged();
		selectPopup.showAsDropDown(rightTitleLayout);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				OfficalGroupWindowManager.removeBigWindow(viewContext, 2, true, false);
				break;
			case R.id.close_iv:
				OfficalGroupWindowManager.removeBigWindow(viewContext, 2, false, false);
				GuideWindowManager.createSmallWindow(viewContext, groupId);
				break;
			case R.id.del_imageView:
				searchEdit.setText("");
				break;
			case R.id.sub_option_iv:
				// This button switches into search mode by hiding itself and revealing the search
				// field.
				optionButton.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				searchEdit.setFocusable(true);
				break;
			case R.id.sub_option_two_iv:
				// Clearing the text fires onTextChanged with an empty query, which restores the
				// full list before zone selection begins.
				if (!TextUtils.isEmpty(searchEdit.getText()))
					searchEdit.setText("");
				optionButton.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				if (group == null || group.getMembers() == null || group.getMembers().size() <= 0) {
					CommonUtility.showToast(viewContext, R.string.no_selectable_area);
					return;
				}
				getSelectList();
				break;
		}
	}
	private void getSelectList() {
		// Zones are gathered only on the first call; later calls reuse the same map and list. For
		// example, members in zones A, B and A yield the map {A=false, B=false} and the names [A,
		// B].
		if (areaSelectMap == null) {
			areaSelectMap = new HashMap<String, Boolean>();
			areaNames = new ArrayList<String>();
			for (int j = 0; j < group.getMembers().size(); j++) {
				if (!areaSelectMap.containsKey(group.getMembers().get(j).getZonename())){
					areaSelectMap.put(group.getMembers().get(j).getZonename(), false);
					areaNames.add(group.getMembers().get(j).getZonename());
				}
			}
		}
		showAreaPopup();
	}
	protected void refreshMembers() {
		// A new list and a new adapter are built on each call, so earlier search or zone filtering
		// is discarded.
		members = new ArrayList<SimpleContacts>();
		members.addAll(group.getMembers());
		memberAdapter = new OfficalGroupInfoMemberAdapter(viewContext, members, group.getGroupId(), true, memberList, group, groupId);
		memberList.setAdapter(memberAdapter);
	}
	public void filterByArea(String areaName) {
		if (group != null && group.getMembers() != null && group.getMembers().size() > 0) {
			members.clear();
			for (int i = 0; i < group.getMembers().size(); i++) {
				// A member is kept only when its zone name equals the chosen name exactly.
				if (group.getMembers().get(i).getZonename().equals(areaName)) {
					members.add(group.getMembers().get(i));
				}
			}
			//刷新列表
			memberAdapter.notifyDataSetChanged();
		}
		// The popup is dismissed even when the group has no members and the list was left
		// untouched.
		selectPopup.dismiss();
	}

}
