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

/**
 * Loads the remote user's profile for the single voice view, using only the first entry returned.
 */
class VoicePlayerInfoTask extends BatchQueryUserInfoReqTask
{

    final FloatSingleVoiceView owner;

    VoicePlayerInfoTask(FloatSingleVoiceView floatsinglevoiceview, Context context, View view, boolean flag, String s)
    {
        super(context, view, flag, s);
        owner = floatsinglevoiceview;
    }

    @Override
    public void onResult(boolean flag, Data<GamePlayerListRespBody> data, String s)
    {
        // Requires both the success flag and status 200; an empty or null user list leaves the
        // view untouched.
        if (flag && 200 == data.getHead().getSt())
        {
            List list = ((GamePlayerListRespBody)data.getBody()).getUserInfos();
            if (list != null && list.size() > 0)
            {
                // The remote user is stored before the name and photo are shown, so other code can
                // read it from the owner.
                owner.remoteUser = (SimpleUser)list.get(0);
                owner.appNameText.setText(((SimpleUser)list.get(0)).getNickname());
                ImageUtils.with(owner.context).loadCirCleImage(((SimpleUser)list.get(0)).getPhoto(), owner.appLogoImage, R.drawable.personal_photo_default_icon);
            }
        }
        super.onResult(flag, data, s);
    }

    @Override
    public void onPost(boolean flag, Object obj, String s)
    {
        onResult(flag, (Data) obj, s);
    }
}
