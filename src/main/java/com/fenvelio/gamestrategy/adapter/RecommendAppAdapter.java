/*
 * Shows apps as rows with a name and an icon, hides each row's action button and makes the icon
 * clickable. getView reuses or inflates a play_game_item row, caches its views in a
 * RecommendAppViewHolder and hands it to bindView. The mode passed to the constructor picks the
 * icon source. MODE_APP_ICON reads the installed app's icon from PackageManager by package name,
 * and every other value loads the app's logo URL through ImageUtils. reportOpenGame starts a
 * RecommendLikeTask through AsyncUtils for a game id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter {
	/**
	 * Display modes compared with displayMode. Only MODE_APP_ICON is tested, so the other two take
	 * the same logo-URL path.
	 */
	public static int MODE_LOGO_URL  =1; 
	public static int MODE_APP_ICON  =2; 
	public static int MODE_CUSTOM    =3; 
	
	int displayMode = 0;
	
	Context context;
	List<InstalledPkgs> apps;
	
	public RecommendAppAdapter(Context context,List<InstalledPkgs> apps, int mode) {
		this.context = context;
		this.apps = apps;
		this.displayMode = mode;
	}

	private void bindView(RecommendAppViewHolder holder,InstalledPkgs app,int position,ViewGroup parent){
		holder.titleView.setText(app.getAppName());
		
		if(MODE_APP_ICON == displayMode){
			final PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = new ApplicationInfo();
			Drawable drawable = null;
			try {
				// If the package is not installed, the exception is printed and the icon view is
				// left as it was.
				appInfo = pm.getApplicationInfo(app.getPkg(), 0);
				drawable = appInfo.loadIcon(pm);
				// any drawable (adaptive icons are not bitmaps); only NameNotFoundException is caught.
				holder.iconView.setImageDrawable(drawable);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			ImageUtils.with(context).loadListImage(app.getLogoUrl(), holder.iconView, parent, R.color.transparent, 5.0f);
		}
		// Hidden on every bind, so the button never shows in this list.
		holder.actionButton.setVisibility(View.GONE);
		
		// A new listener on each bind carries this row's app and position, because recycled rows
		// change items.
		holder.iconView.setOnClickListener(new RecommendAppClickListener(this, app, position));
	}
	
	protected void reportOpenGame(String gameId,String type) {
		// Starts a background task, passing type for two of its arguments.
		RecommendLikeTask task = new RecommendLikeTask(this, context, null, false, gameId,type,type);
		AsyncUtils.execute(task,new Void[]{});
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return apps!=null && apps.size()>0 ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendAppViewHolder holder = null;
		if (convertView == null) {
			holder = new RecommendAppViewHolder(this);
            convertView = View.inflate(context, R.layout.play_game_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
            holder.actionButton = (Button) convertView.findViewById(R.id.open_btn);
            convertView.setTag(holder);
        } else {
        	holder = (RecommendAppViewHolder) convertView.getTag();
        }
		bindView(holder, apps.get(position), position, parent);
		return convertView;
	}
}
