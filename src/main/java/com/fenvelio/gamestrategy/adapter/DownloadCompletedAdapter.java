/*
 * Shows finished downloads as rows with an icon, a name, an open button and a selection checkbox,
 * reading edit mode and the selected packages from static fields of DownloadManagerActivity.
 * getView reuses a holder kept in the row's tag, and bindView resets listeners, visibility and
 * checked state on each call. In edit mode the checkboxes replace the open button and mirror the
 * selected packages. updateDeleteButton shows the selection count and asks the activity to refresh
 * its right button, so the context must be a DownloadManagerActivity.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.ArrayList;

public class DownloadCompletedAdapter extends BaseAdapter {

	private ArrayList<DownloadTask2> downloads;
	Context context;
	/**
	 * A view owned by the activity; updateDeleteButton rewrites its text with the number of
	 * selected packages.
	 */
	private TextView deleteButton;

	public DownloadCompletedAdapter(Context context,
			ArrayList<DownloadTask2> downloads,
			TextView deleteButton) {
		this.context = context;
		this.downloads = downloads;
		this.deleteButton=deleteButton;
	}

	/**
	 * The task's tag is passed to the image loader as the icon source, with default_icon_bg shown
	 * in its place.
	 */
	private void bindView(DownloadViewHolder2 holder, DownloadTask2 task,
			int position, ViewGroup parent) {
		ImageUtils
				.with(context)
				.loadListImage(
						(task.getTag()), holder.logoImage,
						parent, R.drawable.default_icon_bg, 5.0f);
		holder.appNameText
				.setText(task.getFileName().split("\\.")[0]);
		
		holder.openButton.setOnClickListener(new DownloadInstallListener(this, task));
		// The old listener is removed before setChecked so that restoring a recycled row's state
		// does not fire a selection change for the task bound to it.
		holder.selectCheckBox.setOnCheckedChangeListener(null);
		if(DownloadManagerActivity.isEditMode){
			holder.selectCheckBox.setVisibility(View.VISIBLE);
			holder.openButton.setVisibility(View.INVISIBLE);
			// Selection is keyed by package name, so a row is checked whenever its package is in
			// the activity's map.
			if (DownloadManagerActivity.selectedPkgs.containsKey(task.getPackageName())) {
				holder.selectCheckBox.setChecked(true);
			}else{
				holder.selectCheckBox.setChecked(false);
			}
		}else{
			holder.selectCheckBox.setVisibility(View.GONE);
			holder.openButton.setVisibility(View.VISIBLE);
		}
		// Attached only after the checked state is set, so it reacts to user taps only.
		holder.selectCheckBox.setOnCheckedChangeListener(new DownloadSelectListener(this, task));
	}
	
	/**
	 * Label reads the delete string plus the count in brackets, e.g. three selected gives "… (3)",
	 * and a null or empty map gives "(0)".
	 */
	public void updateDeleteButton(){
		if (DownloadManagerActivity.selectedPkgs!=null&&DownloadManagerActivity.selectedPkgs.size()>0) {
			deleteButton.setText(context.getString(R.string.delete)+" ("+DownloadManagerActivity.selectedPkgs.size()+")");
		}else{
			deleteButton.setText(context.getString(R.string.delete)+" (0)");
		}
		((DownloadManagerActivity)context).updateRightButton(getCount());
	}

	@Override
	public int getCount() {
		// Null or empty download lists both count as zero rows.
		if (downloads != null && downloads.size() > 0) {
			return downloads.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder2 holder;
		if (convertView == null) {
			holder = new DownloadViewHolder2(this);
			convertView = View.inflate(context, R.layout.download_completed_item,
					null);
			holder.appNameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.app_logo_im);
			holder.openButton = (Button) convertView
					.findViewById(R.id.open_btn);
			holder.selectCheckBox=(CheckBox) convertView
					.findViewById(R.id.select_cb);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder2) convertView.getTag();
		}

		DownloadTask2 task = downloads.get(position);
		bindView(holder, task, position, parent);
		return convertView;
	}

}
