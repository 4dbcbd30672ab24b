/*
 * On click, records an id pair in GlobalApplication.idMap, (5, 19) when fromDetail is set and (4,
 * 17) otherwise. It then runs a GiftCodeFillTask with a progress indicator for packId and mode.
 * The task fills codeInput and uses this listener's context.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;

//礼包查询激活码按钮点击事件
final class GiftCodeQueryClickListener implements View.OnClickListener {

	final boolean fromDetail;
	final Context context;
	final String packId;
	final int mode;
	final EditText codeInput;
	
	GiftCodeQueryClickListener(boolean fromDetail, Context context, String packId, int mode
			, EditText codeInput) {
		this.fromDetail = fromDetail;
		this.context = context;
		this.packId = packId;
		this.mode = mode;
		this.codeInput = codeInput;
	}

	@Override
	public void onClick(View v) {
		if (fromDetail) {
			GlobalApplication.idMap.put(5, 19);
		} else
			GlobalApplication.idMap.put(4, 17);
		AsyncUtils.execute(new GiftCodeFillTask(this, context, null, true, packId
				, mode), new Void[0]);
	}
}
