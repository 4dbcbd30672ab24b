/*
 * Shows a full-screen popup with a title and a message. The close icon, the button and the gift
 * area all dismiss it.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

public class PopupUtils {
	/**
	 * The popup is centred over the window that holds view, so view must already be attached.
	 * giftId is not read here.
	 */
	public static void openGiftPopupWin(String giftId, Context context, View view, String dialogTitle, String dialogMsg) {
		 View pv = View.inflate(context, R.layout.common_popup_dialog, null);
		 ImageView downDialogCloseIv = (ImageView) pv.findViewById(R.id.down_dialog_close_iv);
		 TextView title = (TextView) pv.findViewById(R.id.dialog_title);
		 TextView dialog_msg = (TextView) pv.findViewById(R.id.dialog_msg);
		 Button popupDownBtn = (Button) pv.findViewById(R.id.popup_down_btn);
		 RelativeLayout giftDownRl = (RelativeLayout) pv.findViewById(R.id.gift_down_rl);
		 title.setText(dialogTitle);
		 dialog_msg.setText(dialogMsg);
		 // FILL_PARENT on both sides makes the popup cover the whole window. The inflated layout
		 // places the dialog inside it.
		 final PopupWindow popupWindow = new PopupWindow( pv, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 // Focusable, so the popup takes key input. Touches outside it are not passed through.
		 popupWindow.setFocusable(true);
		 popupWindow.setOutsideTouchable(false);
		 downDialogCloseIv.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		 });
		 popupDownBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		 });
		 giftDownRl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		 });
		 popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
