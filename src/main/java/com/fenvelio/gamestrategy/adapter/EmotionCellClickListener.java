/*
 * Turns a tap on one emotion grid cell into an edit. The emotion string read from the cell is
 * wrapped by buildEmotionSpan and inserted, unless it names the delete key, in which case
 * deleteEmotion is called instead.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmotionCellClickListener implements View.OnClickListener {

	final ChatEmotionGridviewAdapter adapter;
	final View cellView;

	EmotionCellClickListener(ChatEmotionGridviewAdapter adapter, View cellView) {
		this.adapter = adapter;
		this.cellView = cellView;
	}

	@Override
	public void onClick(View v) {
		try {
			// 输入表情相应的字符串
			TextView tvEmotionTxt = (TextView) ((LinearLayout) cellView).getChildAt(1);
			String emotionTxt = tvEmotionTxt.getText().toString();
			// 如果是非删除按键时
			if(!emotionTxt.contains("emotion_del_normal")) {
				adapter.insertText(adapter.buildEmotionSpan(emotionTxt));
			} else {
				// 删除
				adapter.deleteEmotion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
