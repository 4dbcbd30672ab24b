package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * Lists installed packages with a checkbox each; checkbox state lives in the shared maps on
 * GlobalApplication, keyed by package name.
 */
public class FloatManagerAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<InstalledPkgs> installedPkgs;
	
	public FloatManagerAdapter(Context context,ArrayList<InstalledPkgs> installedPkgs) {
		this.context = context;
		this.installedPkgs = installedPkgs;
	}

	@Override
	public int getCount() {
		// Reports one row per list entry; a null or empty list gives zero rows.
		if(installedPkgs != null && installedPkgs.size()> 0){
			return installedPkgs.size();
		}else {
			return 0;
		}
		
	}

	@Override
	public Object getItem(int index) {
		return installedPkgs.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = null;
		FloatManagerHolder holder = null;
		// Rows are recycled; a reused view already carries its holder as its tag, so only new
		// views are inflated and looked up.
		if (convertView == null) {
			holder = new FloatManagerHolder(this); 
			view = View.inflate(context, R.layout.float_manager_item, null);
			holder.nameText = (TextView)view.findViewById(R.id.app_name);
			holder.descText = (TextView)view.findViewById(R.id.app_desc);
			holder.logoImage = (ImageView)view.findViewById(R.id.app_logo_im);
			holder.selectBox = (CheckBox)view.findViewById(R.id.select_cb);
			view.setTag(holder); 
		} else {
			view = convertView;
			holder = (FloatManagerHolder) view.getTag();
		}
		bindView(holder, installedPkgs.get(index),index,parent);
		return view;
	}
	
	/**
	 * 绑定数据到holde中
	 * @param holder
	 * @param pkgs
	 * @param position
	 * @param parent
	 */
	private void bindView(FloatManagerHolder holder, final InstalledPkgs pkgs,int position, ViewGroup parent) {
		holder.nameText.setText(pkgs.getAppName());	
		// Every position is inside the list and binds a package row; the list holds only the
		// scanned games, so the home-entry branch below is not reached.
		if(position < installedPkgs.size()){
			PackageManager pm = this.context.getPackageManager(); 
			ApplicationInfo info = new ApplicationInfo();
			// A package that is no longer installed throws NameNotFoundException; the row then
			// keeps whatever icon its recycled view showed before.
			try {
				info = pm.getApplicationInfo(pkgs.getPkg(), 0);
				holder.logoImage.setImageDrawable(info.loadIcon(pm)); // any drawable: adaptive icons are not bitmaps
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// A package seen before shows its stored flag. On first sight it is recorded in
			// pkgNames with its gid and flagged true in pkgFlags, and the box is shown checked.
			if(GlobalApplication.pkgFlags.containsKey(pkgs.getPkg())){
				holder.selectBox.setChecked(GlobalApplication.pkgFlags.get(pkgs.getPkg()));
			}else{
				GlobalApplication.pkgNames.put(pkgs.getPkg(), pkgs.getGid());
				GlobalApplication.pkgFlags.put(pkgs.getPkg(), true);
				holder.selectBox.setChecked(true);
			}
			// A new listener is set on every bind so a recycled row never acts on the package it
			// showed before.
			holder.selectBox.setOnClickListener(new GameSelectClickListener(this, holder, pkgs));
			// An empty update time means the game was never opened.
			if(TextUtils.isEmpty(pkgs.getUpdateTime())){
				holder.descText.setText(context.getString(R.string.not_open));
			}else{
				holder.descText.setText(CommonUtility.getTimestampFormat(context, pkgs.getUpdateTime(),context.getString(R.string.open)));
			}
			holder.descText.setVisibility(View.VISIBLE);
		}else{
			// The home entry has no description, uses the app icon and takes its checked state
			// from the "homePkg" preference, which defaults to true.
			holder.descText.setVisibility(View.GONE);
			holder.logoImage.setBackgroundResource(R.drawable.icon);
			holder.selectBox.setChecked(PreferenceUtils.getBooleanValue("homePkg",true));
			holder.selectBox.setOnClickListener(new HomeSelectClickListener(this, holder));
		}
	}
}
