/*
 * Plays the voice message in a left-side bubble. It starts the left sound animation, hands the
 * file path to FtManager, and queues a what=1 message on the adapter's handler. That message
 * resets the bubble icon once the recording length has passed.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class LeftVoicePlayListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final GroupMessageViewHolder holder;
	final ChatMessage message;

	LeftVoicePlayListener(GroupMessageAdapter adapter,
			GroupMessageViewHolder holder, ChatMessage message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		holder.voiceView
				.setBackgroundResource(R.drawable.left_play_sound_selector);
		// The cast assumes the selector resolves to an AnimationDrawable; any other drawable type
		// throws ClassCastException.
		AnimationDrawable animation = (AnimationDrawable) holder.voiceView
				.getBackground();
		animation.start();
		FtManager.playMusic(message.getFilePath());
		Message msg = new Message();
		msg.obj = holder.voiceView;
		msg.what = 1;
		// The delay is the recording length in seconds times 1000, so "3" gives 3000 ms. A
		// non-numeric length throws NumberFormatException.
		adapter.handler.sendMessageDelayed(msg,
				Long.valueOf(message.getRecordLength()) * 1000);

	}
}
