package com.fenvelio.gamestrategy.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread end of the loaders: message 1 carries a finished task and its bitmap, which is
 * handed to the task. Message 2 (a task queued into an empty list) needs nothing here.
 */
class TaskResultHandler extends Handler {
	TaskResultHandler(ImageLoaderManager manager) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ImageTask task = (ImageTask) msg.getData().getSerializable("task");
			Bitmap bitmap = msg.getData().getParcelable("bitmap");
			if (task != null)
				task.onPostExecute(bitmap);
		}
	}
}
