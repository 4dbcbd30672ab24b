/*
 * Lists the user's gift packs and lets the user select several packs and delete them in an edit
 * mode. Both the first load and a deletion go through deleteGifts, which runs MyGiftResultHandler
 * with a list of packs to delete or with null. Null is passed on create and when the offline empty
 * view is tapped. The selection map and the edit flag are static, so they outlive the instance and
 * are cleared on each exit path shown here. GlobalApplication.idMap key 5 is set before a deletion
 * and removed when the screen is left.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.MyGiftAdapter;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: MyGiftActivity Description:我的礼包
 */

public class MyGiftActivity extends BaseActivity {
	// 主列表
	private ListView listView;
	// 暂无数据提示
	private RelativeLayout loadingLayout, netNullLayout, deleteLayout;
	private ImageView netNullImage;
	private TextView netNullText;
	private TextView titleLeftText, deleteText;

	private RelativeLayout titleBar;
	private Button rightButton;
	// 适配器
	private MyGiftAdapter adapter;
	List<Pack> packs;
	private boolean initialized = true;

	// 模型选中集合，存储itemId
	public static HashMap<String, Boolean> selectedItems = new HashMap<String, Boolean>();
	// 模型编辑区分
	public static boolean isEditMode;

	/**
	 * 初始化全部控件
	 */
	private void initViews() {
		// 初始化主列表
		listView = (ListView) findViewById(R.id.common_list_view);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText(getString(R.string.down_completed_edit));
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.my_gift));
		CommonUtility.setBackImg(this, titleLeftText);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		deleteLayout = (RelativeLayout) findViewById(R.id.game_delete_down_rl);
		deleteText = (TextView) findViewById(R.id.delete_game_bt);
		deleteLayout.setOnClickListener(this);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
	}

	/**
	 * 更新列表信息
	 */
	final void refreshList() {
		// A new adapter is built on every refresh; it also gets deleteText so it can update that
		// label.
		adapter = new MyGiftAdapter(MyGiftActivity.this, packs, deleteText);
		listView.setAdapter(adapter);

		// Only an empty list hides the edit button and resets the delete label. A null list falls
		// into the else branch and shows the button.
		if (packs != null && packs.size() == 0) {
			deleteText.setText(getString(R.string.delete));
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 游戏礼包列表为空时，显示暂无数据或无网络提示
	 */
	protected void updateEmptyView() {
		// The message depends on connectivity. Only in the offline case is tapping the empty view
		// wired up, and that tap reaches net_null_rl in onClick to retry the load.
		if (CommonUtility.isNetworkAvailable(this)) {
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.gift_null));
		} else {
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}

		listView.setEmptyView(netNullLayout);
	}

	/**
	 * 全选模型
	 */
	public void updateSelectAllButton(int itemCount) {
		// For example, with 3 rows and 3 selected ids the button offers "not select all"; with 2
		// selected it offers "select all". Outside edit mode it goes back to the edit label.
		if (isEditMode && selectedItems != null) {
			if (itemCount == selectedItems.size()) {
				rightButton.setText(getString(R.string.not_select_all));
			} else {
				rightButton.setText(getString(R.string.select_all));
			}
		} else {
			rightButton.setText(getString(R.string.down_completed_edit));
		}
	}

	/**
	 * 执行礼包请求，传入要删除的礼包
	 */
	public void deleteGifts(List<Pack> packs) {
		// The idMap entry is set only when packs are passed; a null or empty argument is a plain
		// load.
		if (packs != null && packs.size() > 0) {
			GlobalApplication.idMap.put(5, 25);
		}
		// 异步执行礼包请求
		AsyncUtils.execute(new MyGiftResultHandler(MyGiftActivity.this, this,
				loadingLayout, false, packs), new Void[0]);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_tv:
				// Leaving through the title clears the static selection and edit flag, so the next
				// visit starts with nothing selected.
				selectedItems.clear();
				isEditMode = false;
				GlobalApplication.idMap.remove(5);
				finish();
				break;
			case R.id.game_delete_down_rl:
				// Each selected id becomes a Pack with only its id set. The order follows the
				// HashMap, so it is unspecified.
				if (selectedItems != null && selectedItems.size() > 0) {
					// 删除礼包
					List<Pack> packs = new ArrayList<Pack>();
					for (Map.Entry<String, Boolean> entry : selectedItems
							.entrySet()) {
						Pack pack = new Pack();
						pack.setId(entry.getKey().toString());
						packs.add(pack);
					}
					deleteGifts(packs);
				} else {
					CommonUtility.showToast(MyGiftActivity.this,
							getString(R.string.delete_gift_null));
				}
				break;
			case R.id.right_btn:
				if (isEditMode) {
					// 控制全选,全不选逻辑
					if (getString(R.string.select_all).equals(
							rightButton.getText())) {
						for (int i = 0; i < packs.size(); i++) {
							selectedItems.put(packs.get(i).getId() + "", true);
						}
					} else {
						selectedItems.clear();
						updateSelectAllButton(adapter.getCount());
					}
					deleteLayout.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					// The first press only enters edit mode and shows the delete bar; nothing is
					// selected yet.
					isEditMode = true;
					rightButton.setText(R.string.select_all);
					deleteLayout.setVisibility(View.VISIBLE);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case R.id.net_null_rl:
				deleteGifts(null);
				break;
			default:
				break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and views are set up before super.onCreate, and the null argument makes
		// deleteGifts start the first load.
		setContentView(R.layout.common_only_list_view);

		// 实例化所有控件
		initViews();

		// 执行我的礼包请求
		deleteGifts(null);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The selection is cleared on every back press. In edit mode, back only leaves edit mode
		// and returns false, so the screen stays open. Outside edit mode it also removes idMap key
		// 5 and lets the default handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectedItems.clear();
			if (isEditMode) {
				isEditMode = false;
				rightButton.setText(R.string.down_completed_edit);
				deleteLayout.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				return false;
			} else {
				GlobalApplication.idMap.remove(5);
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
