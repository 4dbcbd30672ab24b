/*
 * Handles the reply to a friend request sent from one row of the add-friends list. On status 200
 * it broadcasts a change and sends the new friend a greeting through FtManager. It then records
 * the friendship, the greeting and a recent conversation in the local stores and refreshes the
 * row. On status 803 it only marks the row and the stored friend flag. In every case the base
 * handleResponse runs last, after this local work.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.task.VerificationFriendReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.UUID;

class AddFriendRequestTask extends VerificationFriendReqTask {
    final AddFriendsListAdapter adapter;
    /**
     * friendId2 and the profile fields below describe the person being added and feed the local
     * records. friendId and phoneNo go only to the base request.
     */
    final String friendId2;
    final int position;
    final String photo;
    final String nickname;
    final String elevel;
    final String level;
    final String voice;

    AddFriendRequestTask(AddFriendsListAdapter adapter,
            Context context, View targetView, boolean hasDialog,
            String friendId, String phoneNo,
            String requestType, String friendId2, int position,
            String photo, String nickname,
            String elevel, String level, String voice) {
        super(context, targetView, hasDialog,
                friendId, phoneNo, requestType);
        this.adapter = adapter;
        this.friendId2 = friendId2;
        this.position = position;
        this.photo = photo;
        this.nickname = nickname;
        this.elevel = elevel;
        this.level = level;
        this.voice = voice;
    }

    @Override
    public void handleResponse(boolean isSuccess,
            Data<SimpleIdReqBody> data, String errorInfo) {
        if (isSuccess) {
            if (200 == data.getHead().getSt()) {
                Intent intent = new Intent();
                intent.setAction("FRIEND_CHANGE");
                adapter.context.sendBroadcast(intent);

                PreferenceUtils.setStringValue("friendId", friendId2);

                // The sender block is built from the logged-in user saved in preferences, not from
                // the added user's fields.
                UserInfo userInfo = PreferenceUtils.getUserValue();
                String userId = userInfo.getId();
                String userPhoto = userInfo.getPhoto();
                String userNickname = userInfo.getNickname();
                String userElevel = userInfo.getElevel();
                String userLevel = userInfo.getLevel();
                String userVoice = userInfo.getVoice();
                // One random UUID is reused in the sent body, the stored message row and the saved
                // conversation.
                String chatId = UUID.randomUUID().toString();
                // sender info joined with "{*}", then attached to the message with "{w}"
                String body = chatId + "{*}"
                        + userId + "{*}"
                        + userPhoto + "{*}"
                        + userNickname + "{*}"
                        + userElevel + "{*}"
                        + userLevel + "{*}"
                        + userVoice + "{*}";
                // The sent text names the current user and is what the friend receives. The local
                // copy further down names the added user instead. Both read "You and <name> are
                // now friends, start chatting".
                String addContent = "你和" + userNickname + "已成为好友,开始聊天吧";
                // The extra field is laid out as nickname{w}photo{w}body{w}friendChangeAction, and
                // body keeps its trailing {*}, as in c{*}u{*}p{*}n{*}e{*}l{*}v{*}. The returned
                // sendId is stored with the local message.
                String sendId = FtManager.getInstance().ftTextSend(addContent,
                        new String[] { friendId2 }, FtParam.FtBusType.FT_BT_12N,
                        userNickname + "{w}"
                                + userPhoto + "{w}"
                                + body + "{w}"
                                + CheckBroadCastReceiver.friendChangeAction);
                CommonUtility.showToast(adapter.context, "添加成功");

                // Marks the list entry at the captured position as a friend so the refresh at the
                // end shows it.
                adapter.users.get(position).setIsFriends(1);
                if (2 == Integer.valueOf("2")) {
                    SimpleUser user = new SimpleUser();
                    user.setId(friendId2);
                    user.setPhoto(this.photo);
                    user.setNickname(this.nickname);
                    user.setElevel(this.elevel);
                    user.setLevel(this.level);
                    user.setVoice(this.voice);
                    FriendDao.getInstance().saveUser(user);
                }
                // Marks the pair of the current userId preference and friendId2 in AddFriendDao;
                // if userId is not set, an empty string is used.
                AddFriendDao.getInstance(adapter.context).markFriend(
                        PreferenceUtils.getStringValue("userId", ""), friendId2);
                String localContent = "你和" + nickname + "已成为好友,开始聊天吧";
                ChatMessageDao.getInstance(adapter.context).insertMessage(
                        chatId, sendId,
                        userId, userId, friendId2,
                        localContent,
                        System.currentTimeMillis(),
                        "5",
                        "N",
                        "", "0", "1", "",
                        "4");
                // Saves a recent conversation with the new friend, using the greeting as its
                // latest text and the current time.
                RecentConversationDao.getInstance(adapter.context).saveConversation(
                        chatId, userId, friendId2,
                        nickname, photo, localContent, 0,
                        System.currentTimeMillis(), 1, true, "1", "");
                adapter.notifyDataSetChanged();
            } else {
                // Every non-200 status shows the server message as a toast. Status 803 also
                // applies the same row and AddFriendDao marking as success, but sends and stores
                // no message.
                if (803 == data.getHead().getSt()) {
                    adapter.users.get(position).setIsFriends(1);
                    AddFriendDao.getInstance(adapter.context).markFriend(
                            PreferenceUtils.getStringValue("userId", ""), friendId2);
                    adapter.notifyDataSetChanged();
                }
                CommonUtility.showToast(adapter.context, data.getHead().getMsg());
            }
        }
        super.handleResponse(isSuccess, data, errorInfo);
    }
}
