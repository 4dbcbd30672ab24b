/*
 * Opens the guide at one list position. It uses a floating window when the adapter's showWindow
 * flag is set and GuideDetailActivity otherwise. Both paths read the guide from adapter.guides by
 * the position captured when the listener was made.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GuideDetailActivity;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

class GuideItemClickListener implements View.OnClickListener {
    final GuideListAdapter adapter;
    final int position;

    GuideItemClickListener(GuideListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For example, boardId b1, guide id 7, 3 likes, appName A, update word w and update time t
        // pack to "b1*7*3*A*w*t". URL and title follow as separate arguments, with mode 4.
        if (adapter.showWindow) {
            // An empty boardId is filled from this guide and kept on the adapter, so later clicks
            // reuse it. The activity branch below passes boardId as it is.
            if (TextUtils.isEmpty(adapter.boardId)) {
                adapter.boardId = adapter.guides.get(position).getBoardid();
            }
            // guide info is packed into one "*"-separated string for the floating window
            GuideWindowManager.createBigWindow(adapter.context,
                    adapter.pkg,
                    adapter.gid,
                    adapter.boardId + "*"
                            + adapter.guides.get(position).getId() + "*"
                            + adapter.guides.get(position).getLikes() + "*"
                            + adapter.appName + "*"
                            + adapter.guides.get(position).getGuideUpdateWord() + "*"
                            + adapter.guides.get(position).getUpdateTime(),
                    adapter.guides.get(position).getGuideUrl(),
                    adapter.guides.get(position).getTitle(),
                    null,
                    4,
                    true);
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, GuideDetailActivity.class);
            intent.putExtra("title", adapter.guides.get(position).getTitle());
            intent.putExtra("desc", adapter.guides.get(position).getGuideUpdateWord());
            intent.putExtra("url", adapter.guides.get(position).getGuideUrl());
            intent.putExtra("gid", adapter.gid);
            intent.putExtra("boardid", adapter.boardId);
            // The guide id is passed as a string, while likes keep their own type.
            intent.putExtra("guideid", adapter.guides.get(position).getId() + "");
            intent.putExtra("likes", adapter.guides.get(position).getLikes());
            intent.putExtra("appName", adapter.appName);
            intent.putExtra("pkg", adapter.pkg);
            intent.putExtra("mPosition", position);
            // Starts through the activity when one is set and through the fragment otherwise, with
            // request code 100 and the row index as mPosition.
            if (adapter.activity != null) {
                adapter.activity.startActivityForResult(intent, 100);
            } else {
                adapter.fragment.startActivityForResult(intent, 100);
            }
        }
    }
}
