/*
 * Shows avatar-upload result toasts on the thread that owns this Handler. Code 1 shows the success
 * text and code 2 the failure text. Other codes show nothing before the base handler runs.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PerfectInfoUploadHandler extends Handler
{
	final PerfectInfoActivity activity;

	PerfectInfoUploadHandler(PerfectInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
				break;
			case 1:
				Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(activity, "头像上传失败!", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(message);
	}
}
