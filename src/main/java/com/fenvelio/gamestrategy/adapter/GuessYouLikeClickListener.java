/*
 * Opens GameDetailActivity for one recommended game, passing its gid, pkg, appName and playUrl as
 * extras. On every tap, after the start call, it logs an analytics event through MobclickAgent,
 * using the adapter's pageName as the event id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

class GuessYouLikeClickListener implements View.OnClickListener {
    final GuessYouLikeAdapter adapter;
    final InstalledPkgs pkgs;

    GuessYouLikeClickListener(GuessYouLikeAdapter adapter, InstalledPkgs pkgs) {
        this.adapter = adapter;
        this.pkgs = pkgs;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GameDetailActivity.class);
        intent.putExtra("gid", pkgs.getGid());
        intent.putExtra("pkg", pkgs.getPkg());
        intent.putExtra("appName", pkgs.getAppName());
        intent.putExtra("playUrl", pkgs.getPlayUrl());
        adapter.context.startActivity(intent);
        MobclickAgent.onEvent(adapter.context,
                adapter.pageName);
    }
}
