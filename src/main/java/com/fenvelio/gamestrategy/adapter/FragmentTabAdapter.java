/*
 * Switches between a fixed list of fragments inside one container, driven by clicks on tab views
 * whose ids sit at the same index in tabIds. The constructor adds and shows the first fragment,
 * selects the first tab and sets this object as the click listener of every tab. On a click,
 * onClick selects the clicked tab and deselects the others. It pauses the outgoing fragment,
 * resumes the target or adds it, and reports the switch to an optional listener. It also logs a
 * MobclickAgent event named by statNames at the tab's index.
 */
package com.fenvelio.gamestrategy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 为向主页提供容器的adapter
 */
public class FragmentTabAdapter implements View.OnClickListener {
	private List<Fragment> fragments; 														// 保存的fragment组
	private OnRgsExtraCheckedChangedListener listener;
	private List<Integer> tabIds; 														// 存放底部按钮

	private FragmentActivity activity; 												// fragment所属的视图
	private int containerId; 															// 主容器（framment外框）
	/**
	 * Starts at 0, which matches the fragment added in the constructor.
	 */
	private int currentIndex; 															// 当前保存的fragment索引
	private View tabContainer;
	private String[] statNames;

	public FragmentTabAdapter(FragmentActivity activity, View container, List<Fragment> fragments,int containerId, List<Integer> tabIds) {
		this.fragments = fragments;
		this.tabIds = tabIds;
		this.activity = activity;
		this.containerId = containerId;
		this.tabContainer = container; // 底部按钮的容器

		// 添加显示第一个fragment
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(this.containerId, fragments.get(0));
		transaction.commit();

		// 默认Checked为第一个
		tabContainer.findViewById(tabIds.get(0)).setSelected(true);
		for (int i = 0; i < tabIds.size(); i++) // 添加点击的时间监听器
			tabContainer.findViewById(tabIds.get(i)).setOnClickListener(this);

		// Indexed by tab position in onClick, so there must be at least as many names as tabs.
		this.statNames = new String[] { "MainFirstPager", "MainGameBox",
				"MainGameCircle", "MainInfo,", "MainSqure,"};
	}

	/**
	 * 显示指定索引的fragment，隐藏其余的fragment
	 * @param index
	 */
	private void showTab(int index) {
		// The index is not used; each call gets a fresh transaction from the support fragment
		// manager.
		FragmentTransaction transaction = newTransaction(index);

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (index == i) { 														// 判断当前选择的按钮id与传入的是否相等
				transaction.show(fragment); 									// 相等执行显示
			} else {
				transaction.hide(fragment); 									// 不相等执行隐藏
			}
		}
		transaction.commit();
		this.currentIndex = index;
	}

	/**
	 * 刷新获取最新的fcTransaction
	 */
	private FragmentTransaction newTransaction(int index) {
		return activity.getSupportFragmentManager().beginTransaction();
	}

	/**
	 * 返回当前显示的fragment
	 * 
	 * @return Fragment
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

	/**
	 * 对外接口，设置checked状态变化监听器
	 */
	public void setOnExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.size(); i++) {
			// 点击的获取id 与 循环比较，确定fragment组中的索引
			if ((tabIds.get(i)) == v.getId()) {
				// Clicking the tab that is already selected ends the loop, so no fragment work,
				// event or callback happens. Tabs after it in the list are left unchanged.
				if (v.isSelected()) // 判断是否被选中，已经被赋值成false与true
					break;
				tabContainer.findViewById(tabIds.get(i)).setSelected(true);
				Fragment fragment = fragments.get(i);
				FragmentTransaction transaction = newTransaction(i);

			     // 记录点击 事件
				MobclickAgent.onEvent(activity,statNames[i]);
					
				// 当前的fragmetn暂停
				getCurrentFragment().onPause();
				if (fragment.isAdded()) {	// 默认第一个frament已经被添加了
					fragment.onResume();
				} else { 					// 说明fragmen没有被添加过
					transaction.add(containerId, fragment);
				}
				// showTab commits its own hide/show transaction. The add built above is committed
				// afterwards in this separate transaction.
				showTab(i); 				// 显示目标tab
				transaction.commit();
				// 如果设置了切换tab额外功能功能接口
				if (listener != null) {
					listener.OnRgsExtraCheckedChanged(tabIds.get(i), i);
				}
			} else {
				tabContainer.findViewById(tabIds.get(i)).setSelected(false);
			}
		}
	}

	/**
	 * 切换tab时的额外功能接口：被点击按钮的id和它的序号
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(int checkedId, int index);
	}
}
