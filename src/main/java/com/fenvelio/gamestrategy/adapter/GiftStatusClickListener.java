/*
 * Claims the gift at this position when its status allows it. Status 3 calls adapter.claimGift
 * with 1 and status 4 with 0; both also record (4, 16) in idMap and idCountMap. Any other status
 * does nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

//礼包列表领取按钮点击事件
class GiftStatusClickListener implements View.OnClickListener {

	final GiftMianAdapter adapter;
	private int position;
	
	public GiftStatusClickListener(GiftMianAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (adapter.packs.get(position).getStatus()) {
		default:
			break;
		case 3:
			GlobalApplication.idCountMap.put(4, 16);
			GlobalApplication.idMap.put(4, 16);
			adapter.claimGift(position, 1);
			break;
		case 4:
			GlobalApplication.idCountMap.put(4, 16);
			GlobalApplication.idMap.put(4, 16);
			adapter.claimGift(position, 0);
			break;
		}
	}
}
