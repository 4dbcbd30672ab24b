/*
 * Plays a received voice message and animates its bubble for the recording's length. It swaps in
 * an animated background, starts playback, then posts a delayed message that RecordPlayHandler
 * uses to put back the still left-side icon.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class LeftRecordClickListener implements View.OnClickListener {
    LeftRecordClickListener(MessageAdapter adapter, MessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // 播放动画
        holder.contentText.setBackgroundResource(R.drawable.left_play_sound_selector);
        ((AnimationDrawable) holder.contentText.getBackground()).start();

        FtManager.playMusic(message.getFilePath());

        Message msg = new Message();
        msg.obj = holder.contentText;
        msg.what = 1;// 标识停止播放动画
        // recordLength is in seconds, so "5" waits 5000 ms before what=1 ends the animation; a
        // non-numeric value throws NumberFormatException.
        adapter.handler.sendMessageDelayed(msg, Long.valueOf(message.getRecordLength()) * 1000);

    }

    final MessageAdapter adapter;
    final MessageViewHolder holder;
    final ChatMessage message;
}
