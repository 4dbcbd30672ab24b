/*
 * Routes clicks on the members detail screen by view id. The avatars open the user info screen and
 * the image opens a full-size viewer. The like, report, share and delete views act on the
 * activity's current member post. Unmatched ids do nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.square.Picture;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class MembersClickListener implements View.OnClickListener {

    final MembersDetailActivity activity;

    MembersClickListener(MembersDetailActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //详情评论点击
            case R.id.user_head_icon_iv:
                // The comment row's avatar carries its SimpleUser as the view tag; a tag of
                // another type would fail this cast.
                SimpleUser simpleUser=(SimpleUser)v.getTag();
                Intent intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("SIMPLE_USER", simpleUser);
                activity.startActivity(intent);
                break;

            //详情头像点击
            case R.id.member_head_icon_iv:
                SimpleActivityInfo memberInfo=activity.member;
                intent = new Intent(activity, UserInfoActivity.class);
                // The detail avatar passes the member post info itself under the same extra key
                // that comment authors use.
                intent.putExtra("SIMPLE_USER", memberInfo);
                activity.startActivity(intent);
                break;

            //点击查看大图
            case R.id.member_image_view:
                intent=new Intent(activity,BigPictureViewActivity.class);
                // The viewer takes a list of pictures, so the single image is wrapped as a
                // one-item list with the image set as its cover.
                List<Picture> list=new ArrayList<Picture>();
                Picture picture=new Picture();
                picture.setCoverimg(activity.member.getImg());
                list.add(picture);
                intent.putExtra("imgUrls",(Serializable) list);
                activity.startActivity(intent);
                break;

            //点赞数点击
            case R.id.member_zan_count_tv:
                // A stored flag for this target id means the post was already liked here, so only
                // a toast is shown and no request is sent.
                if(PreferenceUtils.getBooleanValue("likeCircle" +activity.member.getTargetid(), false)){
                    CommonUtility.showToast(activity, activity.getString(R.string.already_good));
                } else {
                    activity.sendLikeTask(v);
                }
                break;

            //举报该帖子
            case R.id.member_report_tv:
                // Integer.parseInt needs a numeric member id; a non-numeric id throws before the
                // report task starts.
                AsyncUtils.execute(new ReportResultHandler(this, activity, null, false, activity.member.getTargetid(),
                        activity.userId, Integer.parseInt(activity.member.getId()), ""), new Void[0]);
                break;

            case R.id.member_share_tv:
                // Without an image, the content and group id are shared directly; with one,
                // sharing goes through the activity's image path.
                if (TextUtils.isEmpty(activity.member.getImg())){
                    ShareUtils.showSelectView(activity, activity.getWindow().getDecorView(), 7,""
                            , activity.member.getContent(),activity.gid+"");
                }else{
                    activity.shareWithImage(activity.member);
                }
                break;

            //删除该帖子
            case R.id.delete_icon_iv:
                activity.showDeleteDialog(activity.member);
                break;
        }
    }
}
