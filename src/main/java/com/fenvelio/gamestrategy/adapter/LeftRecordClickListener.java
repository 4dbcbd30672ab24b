package com.fenvelio.gamestrategy.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * Plays a voice message on the left side of the chat and schedules the animation to stop when the
 * recording ends.
 */
class LeftRecordClickListener implements View.OnClickListener {
    LeftRecordClickListener(MessageAdapter paramMessageAdapter, MessageViewHolder paramViewHolder, ChatMessage paramChatMessage) {
        holder = paramViewHolder;
        message = paramChatMessage;
        adapter = paramMessageAdapter;
    }

    @Override
    public void onClick(View paramView) {

        // 播放动画
        holder.voiceLengthText.setBackgroundResource(R.drawable.left_play_sound_selector);
        ((AnimationDrawable) holder.voiceLengthText.getBackground()).start();

        FtManager.playMusic(message.getFilePath());

        Message localMessage = new Message();
        localMessage.obj = holder.voiceLengthText;
        // what 1 makes RecordPlayHandler put back the left idle icon.
        localMessage.what = 1;// 标识停止播放动画
        // The record length is read as seconds, so "3" gives a 3000 ms delay. Text that is not a
        // number makes Long.valueOf throw.
        adapter.handler.sendMessageDelayed(localMessage, Long.valueOf(message.getRecordLength()) * 1000);

    }

    final MessageAdapter adapter;
    final MessageViewHolder holder;
    final ChatMessage message;
}
