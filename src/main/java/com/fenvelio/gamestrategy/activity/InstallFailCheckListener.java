/*
 * Click listener that tries to install the game's downloaded apk, named after the app, and cleans
 * up when that fails. On failure it sets matching in-memory download tasks to state 0, returns the
 * screen to the no-download state with zero progress and shows a toast. It then deletes that
 * package's tasks from the download database. A successful install call does nothing further here.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

class InstallFailCheckListener implements View.OnClickListener {
    final GameIntroduceActivity activity;

    InstallFailCheckListener(GameIntroduceActivity gameIntroduceActivity) {
        this.activity = gameIntroduceActivity;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtility.installApp(this.activity.getActivity(), this.activity.gameInfo.getAppName() + ".apk")) {
            for (int i = 0; i < GlobalApplication.downloadTasks.size(); i++) {
                // In-memory tasks are matched by the screen's taskKey, while the database pass
                // below matches by the game package name.
                if (GlobalApplication.downloadTasks.get(i).getPackageName().equals(this.activity.taskKey)) {
                    GlobalApplication.downloadTasks.get(i).setState(0);
                }
            }
            this.activity.downloadState = GameIntroduceActivity.STATE_NONE;
            this.activity.updateProgress(0L, 0L, 0L);
            CommonUtility.showToast(this.activity.getActivity(), this.activity.getString(R.string.game_install_fail));
            // drop the stored download tasks of this package after the failed install
            if (GlobalApplication.downloadHelper != null) {
                ArrayList<DownloadTask2> tasks = GlobalApplication.downloadHelper.getTaskList();
                int size = tasks.size();
                for (int i = 0; i < size; i++) {
                    DownloadTask2 task = tasks.get(i);
                    if (this.activity.getGamePackageName().equals(task.getPackageName())) {
                        DownloadTaskDao.getInstance().deleteTask(task);
                    }
                }
            }
        }
    }
}
