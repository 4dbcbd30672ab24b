/*
 * Plays the voice message in a right-side bubble. It starts the right sound animation, hands the
 * file path to FtManager, and queues a what=2 message on the adapter's handler. That message
 * resets the bubble icon once the recording length has passed.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtManager;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class RightVoicePlayListener implements View.OnClickListener {
	final GroupMessageAdapter adapter;
	final GroupMessageViewHolder holder;
	final ChatMessage message;

	RightVoicePlayListener(GroupMessageAdapter adapter,
			GroupMessageViewHolder holder, ChatMessage message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		holder.voiceView
				.setBackgroundResource(R.drawable.right_play_sound_selector);
		// The cast requires the selector to resolve to an AnimationDrawable, or it throws
		// ClassCastException.
		AnimationDrawable animation = (AnimationDrawable) holder.voiceView
				.getBackground();
		animation.start();
		FtManager.playMusic(message.getFilePath());
		Message msg = new Message();
		msg.obj = holder.voiceView;
		msg.what = 2;
		// The recording length in seconds becomes milliseconds, so "5" gives 5000 ms. A
		// non-numeric value throws NumberFormatException.
		adapter.handler.sendMessageDelayed(msg,
				Long.valueOf(message.getRecordLength()) * 1000);
	}
}
