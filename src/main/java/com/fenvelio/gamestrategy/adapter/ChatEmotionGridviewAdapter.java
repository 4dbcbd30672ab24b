/*
 * Grid adapter for the chat emotion panel that also edits the chat input. Each cell shows an
 * emotion image decoded from assets under face/png/, with the asset path as its label. An emotion
 * is written into the text as a #[path]# token, and buildEmotionSpan covers that token with an
 * ImageSpan so it is drawn as the picture. deleteEmotion removes a whole token before the cursor
 * as one unit, using isEmotionEndingAt to recognise it, and insertText replaces any selection
 * before inserting.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatEmotionGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    /**
     * The chat input that insertText and deleteEmotion edit; all cursor math reads its current
     * selection.
     */
    private EditText inputEditText;


    public ChatEmotionGridviewAdapter(Context context, List<String> emotionNames, EditText inputEditText) {

        super();
        this.context = context;
        this.emotionNames = emotionNames;
        this.inputEditText = inputEditText;
    }

    SpannableStringBuilder buildEmotionSpan(String faceName) {
        Bitmap bm;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        try {
            String emotionText = "#[" + faceName + "]#";
            // Build spannable object.
            spannable.append(emotionText);
            // If the asset cannot be opened, the exception is caught after the text has been
            // appended, so the result holds the plain token with no image.
            bm = BitmapFactory.decodeStream(context.getAssets().open(faceName));
            spannable.setSpan(new ImageSpan(context, bm), spannable.length()
                    - emotionText.length(), spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannable;
    }

    final void deleteEmotion() {
        int cursor;
        if (inputEditText.getText().length() != 0) {
            cursor = android.text.Selection.getSelectionEnd(inputEditText.getText());

            int selectionStart = android.text.Selection.getSelectionStart(inputEditText.getText());
            // A cursor at 0 has nothing before it, so nothing is deleted.
            if (cursor > 0) {
                if (cursor == selectionStart) {
                    if (isEmotionEndingAt(cursor)) {
                        // A token is 29 characters long (#[, a 25-character path, then ]#), so
                        // with one emotion and the cursor at 29 this deletes characters 0 to 29.
                        inputEditText.getText().delete(cursor - "#[face/png/f_static_000.png]#".length(), cursor);
                    } else {
                        inputEditText.getText().delete(cursor - 1, cursor);
                    }
                } else {
                    // With a selection, only the selected range is removed and the token check is
                    // skipped.
                    inputEditText.getText().delete(selectionStart, cursor);
                }
            }
        }
    }

    void insertText(CharSequence text) {
        int start = Selection.getSelectionStart(inputEditText.getText());
        int end = Selection.getSelectionEnd(inputEditText.getText());
        if (start != end) {

            // Clears the selection first, so the new text lands where the selection started.
            inputEditText.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(inputEditText.getText());
        inputEditText.getText().insert(index, text);
    }

    /**
     * if cursor is at the end of emotion text
     */
    private boolean isEmotionEndingAt(int cursorIndex) {
        boolean result = false;
        String cursorString = inputEditText.getText().toString().substring(0, cursorIndex);
        // A prefix shorter than 29 characters cannot hold a whole token, so the result stays
        // false.
        if (cursorString.length() >= "#[face/png/f_static_000.png]#".length()) {
            cursorString = cursorString.substring(cursorString.length() - "#[face/png/f_static_000.png]#".length(), cursorString.length());
            // Only the last 29 characters before the cursor are tested, so text before them does
            // not affect the match.
            Pattern pattern = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
            Matcher m = pattern.matcher(cursorString);
            result = m.matches();
        }
        return result;
    }

    @Override
    public int getCount() {
        if (emotionNames != null && emotionNames.size() > 0) {
            return emotionNames.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        EmotionViewHolder viewHolder;
        if (view == null) {
            viewHolder = new EmotionViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.chat_emotion_image, null);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.emotion_iv);
            viewHolder.labelView = (TextView) view.findViewById(R.id.emotion_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EmotionViewHolder) view.getTag();
        }

        try {
            Bitmap bm;
            // A new bitmap is decoded on every bind; on failure the error is logged and a recycled
            // icon keeps the image it showed before.
            bm = BitmapFactory.decodeStream(context.getAssets().open("face/png/" + emotionNames.get(position)));
            viewHolder.iconView.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label holds the full asset path, not just the file name.
        viewHolder.labelView.setText("face/png/" + emotionNames.get(position));

        // A new listener is created on every bind and given this row's view.
        viewHolder.iconView.setOnClickListener(new EmotionCellClickListener(this, view));

        return view;
    }
}
