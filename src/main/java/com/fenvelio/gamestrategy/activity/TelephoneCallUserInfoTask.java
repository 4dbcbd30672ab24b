package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Looks up the remote party's profile and fills the call screen's name and photo from the first
 * returned user.
 */
class TelephoneCallUserInfoTask extends BatchQueryUserInfoReqTask {
    final TelephoneCallActivity activity;

    TelephoneCallUserInfoTask(TelephoneCallActivity callAecctivity,
                              Context paramContext, View paramView, boolean paramBoolean,
                              String paramString) {
        super(paramContext, paramView, paramBoolean, paramString);
        this.activity = callAecctivity;
    }

    @Override
    public void onPost(boolean paramBoolean, Object paramT, String paramString) {
        onResult(paramBoolean, (Data<GamePlayerListRespBody>) paramT,
                paramString);
    }

    @Override
    public void onResult(boolean paramBoolean,
                         Data<GamePlayerListRespBody> paramData, String paramString) {
        // A failed request or a non-200 status leaves the name and photo untouched; the base
        // handler still runs below.
        if ((paramBoolean)
                && (200 == paramData.getHead().getSt()))
            try {
                List<SimpleUser> list = paramData.getBody()
                        .getUserInfos();
                // An empty list means the user is unknown, and the previous name and photo stay as
                // they were.
                if ((list != null) && (list.size() > 0)) {
                    this.activity.contactName = ((SimpleUser) list.get(0))
                            .getNickname();
                    this.activity.photoUrl = ((SimpleUser) list.get(0))
                            .getPhoto();
                    this.activity.appNameText
                            .setText(((SimpleUser) list.get(0)).getNickname());
                    ImageUtils.with(this.activity).loadCirCleImage(
                            ((SimpleUser) list.get(0)).getPhoto(),
                            this.activity.appLogo,
                            R.drawable.personal_photo_default_icon);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        // Runs after the try so the base class always sees the result, even when parsing threw.
        super.onResult(paramBoolean, paramData, paramString);
    }
}
