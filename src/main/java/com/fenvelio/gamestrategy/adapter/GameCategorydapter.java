package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Games of a category with a download, install or open button by the game's state (flag 0
 * download, 1 waiting, 2 downloading, 3 downloaded, 4 installed).
 */
public class GameCategorydapter extends BaseAdapter {

	Context context;
	List<InstalledPkgs> pkgList;

	public GameCategorydapter(Context context, List<InstalledPkgs> pkgList) {
		this.context = context;
		this.pkgList = pkgList;
	}

	@Override
	public int getCount() {
		return pkgList == null ? 0 : pkgList.size();
	}

	@Override
	public Object getItem(int position) {
		return pkgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameCategoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.game_item, null);
			holder = new GameCategoryViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.app_size);
			holder.descText = (TextView) convertView.findViewById(R.id.app_desc);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.list_remark_ratingbar);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.right_arrow_im);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.get_gift_rt_rl);
			holder.labelText = (TextView) convertView.findViewById(R.id.open_desc);
			convertView.setTag(holder);
		} else {
			holder = (GameCategoryViewHolder) convertView.getTag();
		}
		InstalledPkgs pkgs = pkgList.get(position);
		holder.nameText.setText(pkgs.getAppName());
		holder.sizeText.setText(pkgs.getDownNum() + context.getString(R.string.down_num)
				+ (TextUtils.isEmpty(pkgs.getSize()) ? "" : pkgs.getSize()));
		holder.descText.setText(pkgs.getIntro());
		holder.ratingBar.setVisibility(View.VISIBLE);
		holder.ratingBar.setRating(pkgs.getScore());
		ImageUtils.with(context).loadListImage(pkgs.getLogoUrl(), holder.iconView, parent, R.drawable.default_icon_bg, 5.0f);
		holder.arrowView.setVisibility(View.INVISIBLE);
		holder.rightLayout.setVisibility(View.VISIBLE);
		if (GlobalApplication.pkgFlags.containsKey(getPkgName(pkgs))) {
			pkgs.setFlag(4);
		} else if (pkgs.getPkgs() != null && pkgs.getPkgs().size() > 0) {
			String first = pkgs.getPkgs().get(0).getPkg();
			for (int i = 0; i < GlobalApplication.downloadTasks.size(); i++) {
				if (first.equals(GlobalApplication.downloadTasks.get(i).getPackageName())) {
					pkgs.setFlag(GlobalApplication.downloadTasks.get(i).getState());
					break;
				}
			}
		}
		updateItemView(pkgs, holder);
		return convertView;
	}

	/**
	 * Shows the row's button for the game's flag.
	 */
	void updateItemView(InstalledPkgs pkgs, GameCategoryViewHolder holder) {
		View.OnClickListener listener = null;
		int label;
		switch (pkgs.getFlag()) {
		case 1:
			label = R.string.game_wait;
			break;
		case 2:
			label = R.string.game_downing;
			break;
		case 3:
			label = R.string.game_install;
			listener = new GameCategoryInstallClickListener(this, pkgs, holder);
			break;
		case 4:
			label = R.string.open;
			listener = new GameCategoryOpenClickListener(this, pkgs, holder);
			break;
		default:
			label = R.string.down;
			listener = new GameCategoryDownloadClickListener(this, pkgs);
			break;
		}
		holder.labelText.setText(context.getString(label));
		holder.rightLayout.setEnabled(listener != null);
		holder.rightLayout.setOnClickListener(listener);
	}

	/**
	 * The game's installed package, or else its first package; "" when it lists none.
	 */
	String getPkgName(InstalledPkgs pkgs) {
		if (pkgs.getPkgs() == null || pkgs.getPkgs().size() == 0) {
			return "";
		}
		for (int i = 0; i < pkgs.getPkgs().size(); i++) {
			String pkg = pkgs.getPkgs().get(i).getPkg();
			if (GlobalApplication.pkgFlags.containsKey(pkg)) {
				return pkg;
			}
		}
		return pkgs.getPkgs().get(0).getPkg();
	}
}
