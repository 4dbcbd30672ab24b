/*
 * Plays a sent voice message and animates its bubble for the recording's length. It swaps in an
 * animated right-side background, starts playback and posts a delayed stop message to the
 * adapter's handler.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class RightRecordClickListener
        implements View.OnClickListener {
    RightRecordClickListener(MessageAdapter adapter, MessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 播放动画
        holder.contentText.setBackgroundResource(R.drawable.right_play_sound_selector);
        ((AnimationDrawable) holder.contentText.getBackground()).start();

        FtManager.playMusic(message.getFilePath());

        Message msg = new Message();
        msg.obj = holder.contentText;
        msg.what = 2;// 标识停止播放动画
        // With what=2, RecordPlayHandler puts back the right-side icon; a recordLength of "2"
        // waits 2000 ms.
        adapter.handler.sendMessageDelayed(msg, Long.valueOf(message.getRecordLength()) * 1000);
    }

    final MessageAdapter adapter;
    final MessageViewHolder holder;
    final ChatMessage message;
}
