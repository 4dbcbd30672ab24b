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
	final String code;
	final int id;
	final EditText codeInput;
	
	GiftCodeQueryClickListener(boolean fromDetail, Context context, String code, int id
			, EditText codeInput) {
		this.fromDetail = fromDetail;
		this.context = context;
		this.code = code;
		this.id = id;
		this.codeInput = codeInput;
	}

	@Override
	public void onClick(View paramView) {
		if (fromDetail) {
			GlobalApplication.idMap.put(5, 19);
		} else
			GlobalApplication.idMap.put(4, 17);
		// Runs with no view; the result fills codeInput.
		AsyncUtils.execute(new GiftCodeFillTask(this, context, null, true, code
				, id), new Void[0]);
	}
}
