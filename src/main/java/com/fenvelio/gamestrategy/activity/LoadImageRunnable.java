/*
 * Background task that saves the member's image through the activity; if saving throws, it sends
 * message 100 to the activity's handler.
 */
package com.fenvelio.gamestrategy.activity;

import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;

class LoadImageRunnable implements Runnable{

	final MembersDetailActivity activity;
	final SimpleActivityInfo info;

	LoadImageRunnable(MembersDetailActivity membersDetailActivity, SimpleActivityInfo memberInfo) {
		super();
		this.activity = membersDetailActivity;
		this.info = memberInfo;
	}

	@Override
	public void run() {
		try {
			// 保存图片
			activity.saveImage(info.getImg());
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(100);
			e.printStackTrace();
		}
	}
}
