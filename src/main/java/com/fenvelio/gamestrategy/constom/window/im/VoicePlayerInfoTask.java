/*
 * Looks up the remote party of a FloatSingleVoiceView call by user id. On a successful reply with
 * status 200 and a non-empty list, the first user becomes owner.remoteUser. Its nickname and photo
 * fill the name text and the round logo image, with a default icon as placeholder. The superclass
 * handler runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

class VoicePlayerInfoTask extends BatchQueryUserInfoReqTask
{

    final FloatSingleVoiceView owner;

    VoicePlayerInfoTask(FloatSingleVoiceView owner, Context context, View loadingView, boolean showDialog, String uids)
    {
        super(context, loadingView, showDialog, uids);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Data<GamePlayerListRespBody> data, String msg)
    {
        // Both checks sit in one condition, so the status is read only when success is true.
        if (success && 200 == data.getHead().getSt())
        {
            // Only the first entry is used; any further users in the reply are ignored.
            List list = data.getBody().getUserInfos();
            if (list != null && list.size() > 0)
            {
                owner.remoteUser = (SimpleUser)list.get(0);
                owner.appNameText.setText(((SimpleUser)list.get(0)).getNickname());
                ImageUtils.with(owner.context).loadCirCleImage(((SimpleUser)list.get(0)).getPhoto(), owner.appLogoImage, R.drawable.personal_photo_default_icon);
            }
        }
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg)
    {
        onResult(success, (Data) result, msg);
    }
}
