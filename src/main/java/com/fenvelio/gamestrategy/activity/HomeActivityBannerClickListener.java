/*
 * Opens whatever a home banner points at when it is tapped. The view's tag holds the banner's
 * index in the home page activity list, and that entry's click type picks the action: types 1 to 3
 * build an intent for a web page, topic list or game detail screen, which is started at the end,
 * type 4 starts a download directly, and any other type does nothing. The entry's url field
 * carries the link, category id or game id depending on the type.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.util.CommonUtility;

class HomeActivityBannerClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivityBannerClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a null tag fails on unboxing and another type fails on the
        // cast.
        int index = ((Integer) view.getTag()).intValue();
        ActivityInfo info = activity.homePageData.getActivitys().get(
                index);
        Intent intent = null;
        switch (info.getClicktype()) {
        case 1:
            // 打开web页面
            intent = new Intent();
            intent.setClass(activity.getActivity(), CommonWebActivity.class);
            intent.putExtra("title", info.getTitle());
            intent.putExtra("url", info.getUrl());
            break;
        case 2:
            // 打开专题页面
            intent = new Intent(activity.getActivity(),
                    SpecialAppListActivity.class);
            intent.putExtra("categoryId", info.getUrl());
            intent.putExtra("title", info.getTitle());
            break;
        case 3:
            // 打开游戏详情页面
            intent = new Intent();
            intent.setClass(activity.getActivity(), GameDetailActivity.class);
            intent.putExtra("gid", info.getUrl());
            intent.putExtra("appName", info.getTitle());
            break;
        case 4:
            // 直接下载
            CommonUtility.directDown(activity.getActivity(), info.getUrl());
            break;

        default:
            break;
        }
        if (intent != null)
        {
            activity.getActivity().startActivity(intent);
        }
    }
}
