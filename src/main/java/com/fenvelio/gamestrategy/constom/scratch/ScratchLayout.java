/*
 * Builds a fixed-size scratch card: a centered white prize label with a ScratchView stacked over
 * it inside one container, all sized width by heigh pixels.
 */
package com.fenvelio.gamestrategy.constom.scratch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

public class ScratchLayout extends RelativeLayout {
	Context context;
	RelativeLayout container;//现况根视图
	ScratchView scratchView; //刮奖角对象

	public ScratchLayout(Context context,String prizeText,int width,int heigh,IScratchListener scratchListener) {
		super(context);
		this.context = context;
		container = new RelativeLayout(context);
		TextView getScoreText = new TextView(context);
		getScoreText.setTextSize(18);
		getScoreText.setGravity(Gravity.CENTER);
		getScoreText.setTextColor(getResources().getColor(R.color.white));
		getScoreText.setTextSize(24);
		container.addView(getScoreText);
		// The view is given the product width*heigh, and it is added after the label, so in the
		// RelativeLayout it draws on top of the text.
		scratchView = new ScratchView(context,width*heigh, scratchListener);
		container.addView(scratchView);
		this.addView(container);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,heigh);
		container.setId(100001);
		container.setLayoutParams(params);
		getScoreText.setLayoutParams(params);		
		scratchView.setLayoutParams(params);
		getScoreText.setText(prizeText);
		// The cover is light gray, and 16 is multiplied by screen density to turn dp into pixels.
		scratchView.initScratchCard(Color.parseColor("#d3d3d3"), ((int) (16 * MobileDeviceUtil.getInstance(context).getScreenDensity())), 10);
	}
}
