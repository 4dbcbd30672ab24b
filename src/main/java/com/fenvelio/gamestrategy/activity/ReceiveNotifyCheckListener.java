/*
 * Stores the notification switch state under the receiveNotify preference each time it changes,
 * writing true when the switch is checked and false otherwise.
 */
package com.fenvelio.gamestrategy.activity;

import android.widget.CompoundButton;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 
 * @内容摘要：接收通知开关的监听事件
 */
class ReceiveNotifyCheckListener implements CompoundButton.OnCheckedChangeListener{
	
	final ManagerActivity managerActivity;

	ReceiveNotifyCheckListener(ManagerActivity managerActivity) {
		super();
		this.managerActivity = managerActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			PreferenceUtils.setBooleanValue("receiveNotify", true);
		} else {
			PreferenceUtils.setBooleanValue("receiveNotify", false);
		}
	}

}
