/*
 * Handles one page of comments for the post shown on the members detail screen. Each returned
 * comment is wrapped as a type-2 list item. On the first page the activity's list is cleared and a
 * type-1 item holding the member post is put at the top before the comments are appended. The page
 * counter and the list's bottom style then decide whether more loading is offered. The loadingMore
 * flag is cleared on every response so another load can start.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.Comment;
import com.fenvelio.gamestrategy.bean.group.Comments;
import com.fenvelio.gamestrategy.bean.group.GroupPostDetailRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupPostDetailReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class CommentsLoadTask extends GroupPostDetailReqTask {

    final MembersDetailActivity activity;
    /**
     * True when this request loads page one, which clears the list and re-adds the header item.
     */
    final boolean isFirstPage;


    CommentsLoadTask(MembersDetailActivity membersDetailActivity, Context context,
                            View loadingView, boolean showProgress,
                            String postId, int page,
                            String type, int pageSize, boolean firstPage) {
        super(context, loadingView, showProgress, postId, page, type, pageSize);
        this.activity = membersDetailActivity;
        this.isFirstPage = firstPage;
    }

    @Override
    public void handleResponse(boolean success, Data<GroupPostDetailRespBody> data, String msg) {

        // Reset before any check so that a failed or rejected request does not block later
        // load-more attempts.
        activity.loadingMore=false;
        if(success){
            if(200 == data.getHead().getSt()){
                List<Comment> comments=data.getBody().getComments();
                if(null!=comments){
                    List<Comments> detailCommentList=new ArrayList<Comments>();
                    for(int i=0;i<comments.size();i++){
                        // Type 2 marks a comment row, and the member argument is null because only
                        // the type-1 header carries the member.
                        detailCommentList.add(new Comments(2,comments.get(i),null));
                    }

                    //第一页加载，需要将上面的内容和数据集合清空
                    if(isFirstPage){
                        activity.comments.clear();
                        activity.commentsListView.setOnBottomStyle(true);
                        Comments detailComment=new Comments(1,null,activity.member);
                        activity.comments.add(detailComment);
                    }

                    //将评论的内容拼接到list中
                    activity.comments.addAll(detailCommentList);
                    activity.commentsListView.onLoadComplete();
                    activity.commentsAdapter.notifyDataSetChanged();
                }

                //表明还有数据加载
                if(null!=comments&&(null==comments||comments.size()>=40)){
                    activity.page++;
                }else{
                    //表明没有更多数据，需要将分页重新置为1
                    activity.commentsListView.onLoadComplete();
                    activity.commentsListView.setOnBottomStyle(false);
                    activity.page=1;
                }
            }else{
                if(901 == data.getHead().getSt()){
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity,data.getHead().getMsg());
            }
        }
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        handleResponse(success, (Data<GroupPostDetailRespBody>) result, msg);
    }



}
