/*
 * Handles a tap on a recommended game group on the home page. It logs an analytics event, then,
 * for a logged-in user, opens the group's detail screen directly when the global group status is
 * "0". Otherwise the detail screen opens only if the group id is listed in the share config cached
 * in preferences, and a popup with the group's download link is shown instead. A user who isn't
 * logged in is sent to a bundled game page or the login choice screen, chosen by a string
 * resource, and is toasted to log in first.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.PopupUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class HomeGroupItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeGroupItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity.getActivity(), activity.recommendGameCircleEventKey);
        // Login state comes from the hasLogin preference, which the request tasks here set to
        // false on status 901.
        if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
            // position indexes the groups list directly, so the list must hold the groups in the
            // order the adapter shows them.
            UserGroup group = activity.homePageData.getGroups().get(position);
            if ("0".equals(GlobalApplication.globalGroupStatus)) {
                Intent intent = new Intent(activity.getActivity(),
                        GameCircleDetailActivity.class);
                // The group id is a numeric string; parseInt throws NumberFormatException if it
                // isn't.
                intent.putExtra("GAME_CIRCLE_ID", Integer.parseInt(group.getGid()));
                intent.putExtra("appName", group.getAppName());
                intent.putExtra("APP_ICON_URL", group.getLogoUrl());
                activity.startActivity(intent);
            } else {
                String parameterName = "parameterConfig";
                String parameterValue = PreferenceUtils
                        .getStringValue(parameterName, "");
                // The cached config is JSON parsed into Data of ShareContentRespBody through the
                // type reference, which keeps the generic type at runtime; an empty preference
                // gives a null body.
                ShareContentRespBody body = TextUtils.isEmpty(parameterValue) ? null
                        : JSON.parseObject(parameterValue,
                        new ShareContentTypeReference(this))
                        .getBody();
                // A missing config or a null id list is treated the same as no match.
                if (body != null && body.getUserGroupIds() != null) {
                    boolean allowed = false;
                    // Ids are compared as strings with equals, so "7" and "07" don't match.
                    for (int i = 0; i < body.getUserGroupIds().size(); i++) {
                        if (group.getGid().equals(body.getUserGroupIds().get(i))) {
                            allowed = true;
                            break;
                        }
                    }

                    if (allowed) {
                        Intent intent = new Intent(
                                activity.getActivity(),
                                GameCircleDetailActivity.class);
                        intent.putExtra("GAME_CIRCLE_ID",
                                Integer.parseInt(group.getGid()));
                        intent.putExtra("appName", group.getAppName());
                        intent.putExtra("APP_ICON_URL", group.getLogoUrl());
                        activity.startActivity(intent);
                    } else {
                        PopupUtils.openGiftPopupWin(
                                group.getDownUrl(),
                                activity.getActivity(),
                                activity.getActivity().getWindow()
                                        .getDecorView(),
                                activity.getString(R.string.delete_task_title),
                                activity.getString(R.string.circle_install_first));
                    }
                } else {
                    PopupUtils.openGiftPopupWin(
                            group.getDownUrl(),
                            activity.getActivity(),
                            activity.getActivity().getWindow().getDecorView(),
                            activity.getString(R.string.delete_task_title),
                            activity.getString(R.string.circle_install_first));
                }
            }
        } else {
            Intent intent = new Intent();
            // A has_account value of "Y" opens the bundled game page with its path, screen type,
            // id and name taken from string resources; any other value opens the login choice.
            if ("Y".equals(activity.getActivity().getString(R.string.has_account)))
                {
                intent.setClass(activity.getActivity(), OurGameActivity.class);
                intent.putExtra("htmlFileUrl", activity.getActivity().getString(R.string.game_path));
                intent.putExtra("screen", activity.getActivity().getString(R.string.screen_type));
                intent.putExtra("gid", activity.getActivity().getString(R.string.game_id));
                intent.putExtra("appName", activity.getActivity().getString(R.string.part_app_name));
            } else {
                intent.setClass(activity.getActivity(), SelectLoginActivity.class);
            }
            activity.startActivity(intent);
            Toast.makeText(activity.getActivity(), R.string.login_first,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
