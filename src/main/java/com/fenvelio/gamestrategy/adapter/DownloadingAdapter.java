/*
 * Adapts a list of DownloadTask2 objects for a ListView, with one row per task. Rows are reused
 * through a DownloadViewHolder kept in each view's tag. For each row, bindView loads the logo and
 * shows the file name without its last four characters. It then picks the label, percentage and
 * progress-bar values from the task's integer state: 5 is paused, 0 and 1 are waiting, and -1, 7
 * or only-failed sub-tasks are shown as failed. Every other state falls to the downloading branch.
 * The start checkbox, the close button and the buttons of the dialog built by showDeleteDialog all
 * get DownloadTaskClickListener instances built on this adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadingAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is held by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<DownloadTask2> tasks;
	
	Context context;
	
	/**
	 * Holds the dialog from the latest showDeleteDialog call, and each call replaces it with a new
	 * instance.
	 */
	Dialog dialog;
	
	HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

	public DownloadingAdapter(Context context, ArrayList<DownloadTask2> tasks) {
		this.context = context;
		this.tasks = tasks;
	}
	
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return tasks != null && tasks.size() > 0 ? tasks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever items are added or removed before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder viewHolder;
		// A row is inflated only when the list offers no recycled view; otherwise the holder in
		// the tag gives back the child views without another findViewById pass.
		if (convertView == null) {
			viewHolder = new DownloadViewHolder(this);
			convertView = View.inflate(context, R.layout.down_loading_item,	null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.app_logo_im);
			viewHolder.startCheck = (CheckBox) convertView.findViewById(R.id.task_control_start_bt);
			viewHolder.sizeText = (TextView) convertView.findViewById(R.id.load_size_tv);
			viewHolder.speedText = (TextView) convertView.findViewById(R.id.load_speed_tv);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.res_progress);
			viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.close_bt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DownloadViewHolder) convertView.getTag();
		}
		// Binding runs on every call because a recycled row still shows the previous task.
		bindView(viewHolder, tasks.get(position), position, parent);
		return convertView;
	}
	
	private void bindView(final DownloadViewHolder holder, final DownloadTask2 task, int position, ViewGroup parent) {
		ImageUtils.with(context).loadListImage(task.getTag(), holder.logoView, parent, R.drawable.default_icon_bg);
		if (!TextUtils.isEmpty(task.getFileName())) {
			// Drops the last four characters, e.g. "game.apk" shows as "game"; a null or empty
			// name leaves the recycled row's text in place.
			holder.nameText.setText(task.getFileName().substring(0, task.getFileName().length() - 4));
		}
		// checked only while the task is actually downloading
		if (task.getState() != 5 && task.getState() != 0 && task.getState() != 1 && task.getState() != -1
				&& task.getState() != 7 && !task.hasFailedSubTasksOnly()) {
			holder.startCheck.setChecked(true);
		} else {
			holder.startCheck.setChecked(false);
		}
		// Percentage is taken in long before the cast, e.g. 30 000 of 120 000 bytes gives 25; a zero
		// or unknown size gives 0.
		int progress = task.getFileSize() <= 0 ? 0 : (int)(task.getTotalSubTaskBytes() * 100/task.getFileSize());
		holder.progressBar.setProgress(progress);
		if (task.getState() == 5) {
			holder.sizeText.setText(context.getString(R.string.game_pause));
			// Below 3% the label still reads "3%", so a paused task never shows less; the bar
			// itself keeps the real value. An unknown (zero) file size also shows "3%".
			if (progress < 3) {
				holder.speedText.setText("3%");
			} else {
				holder.speedText.setText(progress+"%");
			}
		} else if (task.getState() == 0 || task.getState() == 1) {
			holder.sizeText.setText(context.getString(R.string.game_wait));
			// Waiting states 0 and 1 show the raw percentage with no 3% floor, or 0% while the
			// size is unknown.
			holder.speedText.setText(progress + "%");
		} else {
			// State -1, state 7 or a task whose sub-tasks have only failed lands here, and the
			// secondary progress is reset to 0.
			if (task.getState() == -1 ||
					task.getState() == 7 || task.hasFailedSubTasksOnly()) {//ERROR
				holder.sizeText.setText(context.getString(R.string.down_fail));
				holder.speedText.setText(progress + "%");
				holder.progressBar.setSecondaryProgress(0);
			} else {//正在下载
				// With no known size the row shows zeros, overriding the progress set above.
				if (task.getFileSize() <= 0) {
					holder.progressBar.setProgress(0);
					holder.sizeText.setText("0M/0M");
					holder.speedText.setText("0%");
				} else {
					// A running download with a known size sets secondary progress to 10 and shows
					// downloaded bytes over total bytes as formatted by formetFileSize.
					holder.progressBar.setSecondaryProgress(10);
					holder.sizeText.setText(CommonUtility.formetFileSize(task.getTotalSubTaskBytes()) + "/" + CommonUtility.formetFileSize(task.getFileSize()));
					if (progress < 3) {
						holder.speedText.setText("3%");
					} else {
						holder.speedText.setText(progress + "%");
					}
				}
			}
		}
		
		// Listeners are replaced on each bind so a recycled row acts on the task it now shows.
		holder.startCheck.setOnClickListener(new DownloadTaskClickListener(this, task, holder));
		holder.closeButton.setOnClickListener(new DownloadTaskClickListener(this, task, holder));
	}
	
	/**
	 * 弹窗
	 * @param task
	 * @param holder
	 */
	final void showDeleteDialog(final DownloadTask2 task, final DownloadViewHolder holder) {
		View dialogView= LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		dialog = new Dialog(context, R.style.commonDialog);
		dialog.setContentView(dialogView);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width, e.g. 576 pixels on a 720-pixel screen.
		lp.width = (int) (MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		// The content views already exist in dialogView, so they can still be filled after show().
		dialog.show();
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		title.setText(context.getString(R.string.delete_task_title));
		TextView msg = (TextView) dialogView.findViewById(R.id.dialog_msg);
		// The message gets the file name cut at its first dot, e.g. "game.apk" becomes "game".
		msg.setText(String.format(context.getString(R.string.delete_task_msg, task.getFileName().split("\\.")[0])));
		Button cancleButton = (Button) dialogView.findViewById(R.id.cancle_bt);
		Button sureButton = (Button) dialogView.findViewById(R.id.sure_bt);
		cancleButton.setOnClickListener(new DownloadTaskClickListener(this, task, holder));
		sureButton.setOnClickListener(new DownloadTaskClickListener(this, task, holder));
		// A task that has received some bytes is paused while the dialog is open; a task with none
		// is left as it is.
		if (task.getTotalSubTaskBytes() > 0) {
			GlobalApplication.downloadHelper.pauseTask(task);
		}
	}
}
