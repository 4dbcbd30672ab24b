package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.util.AsyncUtils;

/**
 * Page of the floating guide home listing the guides picked for this user (guess you like). A tapped guide opens in the floating guide
 * detail window. Laid out and filled as the newest guides' page; only the request differs.
 */
public class FloatGuessYouLikeStrategy extends FloatNewStrategy {

	public FloatGuessYouLikeStrategy(Context context, String pkname, String appName) {
		super(context, pkname, appName);
	}

	@Override
	public void loadData() {
		loadingLayout.setVisibility(View.VISIBLE);
		AsyncUtils.execute(new FloatGuessYouLikeTask(this, context, loadingLayout, false, "0", 1));
	}
}
