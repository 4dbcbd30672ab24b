/*
 * Renders a chat conversation as list rows, using a left layout for other people's messages and a
 * right layout for the user's own. getView creates a row only when none is recycled, and bindView
 * then fills it by message dataType: text with emoji spans, voice with its length, picture,
 * joinable room text or a system line. Each branch resets every view it uses, because recycled
 * rows keep state from earlier messages. Click and long-click listeners built with this adapter
 * call back into showImagePopup, showCopyPopup and resend, and resend passes failed messages to
 * SendMessageUtil with the stored session, chat type and sender id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.constom.SubsamplingScaleImageView;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupMessageAdapter extends BaseAdapter {

    /**
     * View type codes returned by getItemViewType; the ListView uses them to recycle a row only
     * into a slot of the same layout.
     */
    private final int typeLeft = 0;
    private final int typeRight = 1;
    private final int typeOther = 2;

    private List<ChatMessage> messages;
    PopupWindow imagePopup;
    PopupWindow copyPopup;
    Context context;
    boolean enabled;
    /**
     * Avatar used for every right-hand (own) message, as only the left rows read per-message
     * sender data.
     */
    private String senderPhoto;
    String chatId;
    /**
     * Both popups are shown centered over this view.
     */
    private View anchorView;
    /**
     * Reassigned by whichever popup method runs last; each method reads its own popup's content
     * view before using it.
     */
    private View popupView;
    private String sessionId;
    private String chatType;
    private String senderId;

    public GroupMessageAdapter(List<ChatMessage> messages, Context context, String senderPhoto, String chatId, boolean enabled, View anchorView, String sessionId,
    String chatType, String senderId) {
        this.messages = messages;
        this.context = context;
        this.senderPhoto = senderPhoto;
        this.enabled = enabled;
        this.chatId = chatId;
        this.anchorView = anchorView;
        this.sessionId = sessionId;
        this.chatType = chatType;
        this.senderId = senderId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // isSender alone chooses the layout, so typeOther never comes out of this method.
        return !messages.get(position).isSender() ? typeLeft : typeRight;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, or the ListView's
        // recycler mixes layouts.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        int type = getItemViewType(position);
        // A non-null convertView always comes from the same view type, so its tag already holds a
        // holder matching this layout.
        if (convertView == null) {
            convertView = createView(message, type);
        }
        bindView(convertView, message, type, parent);
        return convertView;
    }

    private View createView(ChatMessage message, int type) {
        View convertView = null;
        GroupMessageViewHolder holder = new GroupMessageViewHolder(this);
        switch (type) {
            case typeLeft:
                convertView = View.inflate(context, R.layout.message_text_left, null);
                // The left layout alone has nameView, and the right layout alone has progressBar
                // and sendFailView; those holder fields stay null for the other side.
                holder.systemView = (TextView) convertView.findViewById(R.id.system_tv);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.chat_msg_ll);
                holder.pictureView = (ImageView) convertView.findViewById(R.id.content_img);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.voiceView = (TextView) convertView.findViewById(R.id.content_tv);
                holder.lengthView = (TextView) convertView.findViewById(R.id.record_length_tv);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                convertView.setTag(holder);
                break;
            case typeRight:
                convertView = View.inflate(context, R.layout.message_text_right, null);
                holder.systemView = (TextView) convertView.findViewById(R.id.system_tv);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.chat_msg_ll);
                holder.pictureView = (ImageView) convertView.findViewById(R.id.content_img);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.voiceView = (TextView) convertView.findViewById(R.id.content_tv);
                holder.lengthView = (TextView) convertView.findViewById(R.id.record_length_tv);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading_progress_view);
                holder.sendFailView = (ImageView) convertView.findViewById(R.id.send_fail_iv);
                convertView.setTag(holder);
                break;
        }
        return convertView;
    }

    private void bindView(View convertView, ChatMessage message, int type, ViewGroup parent) {
        switch (type) {
            case typeLeft:
                // The holder is taken from the tag set in createView for this same type.
                GroupMessageViewHolder leftHolder = (GroupMessageViewHolder) convertView.getTag();
                try {
                    // For voice ("2") and picture ("6") messages the sender's avatar and name
                    // travel in content, otherwise in filePath, as "photo{*}name". Example:
                    // "p.png{*}Ann" splits into "p.png" and "Ann".
                    if ("2".equals(message.getDataType()) || "6".equals(message.getDataType())) {
                        ImageUtils.with(context)
                                .loadListCirCleImage(message.getContent().split("\\{\\*\\}")[0], parent, leftHolder.avatarView,
                                        R.drawable.personal_photo_default_icon,false);
                        leftHolder.nameView.setText(message.getContent().split("\\{\\*\\}")[1]);
                    } else {
                        ImageUtils.with(context)
                                .loadListCirCleImage(message.getFilePath().split("\\{\\*\\}")[0], parent, leftHolder.avatarView,
                                        R.drawable.personal_photo_default_icon,false);
                        leftHolder.nameView.setText(message.getFilePath().split("\\{\\*\\}")[1]);
                    }
                    leftHolder.nameView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty showtime hides the time header, so only messages given a display time
                // show one.
                if (TextUtils.isEmpty(message.getShowtime())) {
                    leftHolder.timeView.setVisibility(View.GONE);
                } else {
                    leftHolder.timeView.setVisibility(View.VISIBLE);
                    leftHolder.timeView.setText(message.getShowtime());
                }
                // The avatar click action depends on the enabled flag passed at construction, so
                // one adapter uses a single behavior for all left rows.
                if (!enabled) {
                    leftHolder.avatarView.setOnClickListener(new MessageAvatarClickListener(this, message));
                } else {
                    leftHolder.avatarView.setOnClickListener(new MessageSpeakClickListener(this, message));
                }
                // A "5" message shows only the system line with its content, hiding bubble,
                // picture and avatar.
                if ("5".equals(message.getDataType())) {
                    leftHolder.systemView.setVisibility(View.VISIBLE);
                    leftHolder.layout.setVisibility(View.GONE);
                    leftHolder.pictureView.setVisibility(View.GONE);
                    leftHolder.avatarView.setVisibility(View.GONE);
                    leftHolder.systemView.setText(message.getContent());
                } else if ("1".equals(message.getDataType())) {
                    leftHolder.systemView.setVisibility(View.GONE);
                    leftHolder.layout.setVisibility(View.VISIBLE);
                    leftHolder.avatarView.setVisibility(View.VISIBLE);
                    leftHolder.pictureView.setVisibility(View.GONE);
                    leftHolder.voiceView.setVisibility(View.VISIBLE);
                    leftHolder.voiceView
                            .setOnLongClickListener(new MessageLongClickListener(this, context, message.getContent()));
                    setTextWithEmotions(leftHolder.voiceView, message.getContent());
                    leftHolder.lengthView.setVisibility(View.GONE);
                    // Text rows clear the click listener and background that a recycled voice row
                    // may have set.
                    leftHolder.voiceView.setOnClickListener(null);
                    leftHolder.voiceView.setBackgroundResource(R.color.transparent);
                } else if ("2".equals(message.getDataType())) {
                    leftHolder.systemView.setVisibility(View.GONE);
                    leftHolder.layout.setVisibility(View.VISIBLE);
                    leftHolder.avatarView.setVisibility(View.VISIBLE);
                    leftHolder.pictureView.setVisibility(View.GONE);
                    leftHolder.voiceView.setVisibility(View.VISIBLE);
                    leftHolder.voiceView.setOnLongClickListener(null);
                    leftHolder.voiceView.setText("");
                    // Voice rows reuse the text view as the play button by setting its background
                    // icon and clearing the text.
                    leftHolder.voiceView.setBackgroundResource(R.drawable.message_left_record_play_icon);
                    leftHolder.lengthView.setVisibility(View.VISIBLE);
                    // Example: a record length of 7 shows as 7".
                    leftHolder.lengthView.setText(message.getRecordLength() + "\"");
                    leftHolder.voiceView.setOnClickListener(new LeftVoicePlayListener(this, leftHolder, message));
                } else if ("6".equals(message.getDataType())) {
                    leftHolder.systemView.setVisibility(View.GONE);
                    leftHolder.layout.setVisibility(View.VISIBLE);
                    leftHolder.avatarView.setVisibility(View.VISIBLE);
                    leftHolder.pictureView.setVisibility(View.VISIBLE);
                    leftHolder.lengthView.setVisibility(View.GONE);
                    leftHolder.voiceView.setVisibility(View.GONE);
                    leftHolder.voiceView.setOnLongClickListener(null);
                    leftHolder.voiceView.setText("");
                    leftHolder.voiceView.setBackgroundResource(R.color.transparent);
                    // The bitmap is decoded from the local file path while binding, on the thread
                    // that calls getView.
                    Bitmap bitmap = ImageUtils.getSmallBitmap(message.getFilePath());
                    leftHolder.pictureView.setImageBitmap(bitmap);
                    leftHolder.pictureView.setOnClickListener(new BigPictureClickListener(this, message));
                } else if ("4".equals(message.getDataType())) {
                    leftHolder.systemView.setVisibility(View.GONE);
                    leftHolder.layout.setVisibility(View.VISIBLE);
                    leftHolder.avatarView.setVisibility(View.VISIBLE);
                    leftHolder.pictureView.setVisibility(View.GONE);
                    leftHolder.voiceView.setVisibility(View.VISIBLE);
                    leftHolder.voiceView.setOnLongClickListener(null);
                    leftHolder.voiceView.setText(message.getContent());
                    leftHolder.voiceView.setBackgroundResource(R.color.transparent);
                    leftHolder.lengthView.setVisibility(View.GONE);
                    leftHolder.voiceView.setOnClickListener(new VoiceRoomJoinClickListener(this, message));
                }
                break;
            case typeRight:
                GroupMessageViewHolder rightHolder = (GroupMessageViewHolder) convertView.getTag();
                ImageUtils.with(context)
                        .loadListCirCleImage(senderPhoto, parent, rightHolder.avatarView, R.drawable.personal_photo_default_icon,false);
                // Send state "3" shows the progress spinner, "2" shows the failure icon, and any
                // other value hides both; INVISIBLE keeps the spinner's space so the bubble does
                // not shift.
                if ("3".equals(message.getSendState())) {
                    rightHolder.progressBar.setVisibility(View.VISIBLE);
                    rightHolder.sendFailView.setVisibility(View.GONE);
                } else if ("2".equals(message.getSendState())) {
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    rightHolder.sendFailView.setVisibility(View.VISIBLE);
                } else {
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    rightHolder.sendFailView.setVisibility(View.GONE);
                }
                // The retry listener is set on every right row, but the icon is visible only in
                // the "2" state.
                rightHolder.sendFailView.setOnClickListener(new MessageRetryClickListener(this, message));
                if (TextUtils.isEmpty(message.getShowtime())) {
                    rightHolder.timeView.setVisibility(View.GONE);
                } else {
                    rightHolder.timeView.setVisibility(View.VISIBLE);
                    rightHolder.timeView.setText(message.getShowtime());
                }

                // When enabled is true no listener is set here, so a recycled row keeps the avatar
                // listener it already had.
                if (!enabled) {
                    rightHolder.avatarView.setOnClickListener(new MessageHeaderClickListener(this));
                }
                // Right rows handle "5", "1", "6" and "2"; for other types the row keeps the
                // visibility left by the previous message.
                if ("5".equals(message.getDataType())) {
                    rightHolder.systemView.setVisibility(View.VISIBLE);
                    rightHolder.layout.setVisibility(View.GONE);
                    rightHolder.avatarView.setVisibility(View.GONE);
                    rightHolder.pictureView.setVisibility(View.GONE);
                    rightHolder.systemView.setText(message.getContent());
                } else if ("1".equals(message.getDataType())) {
                    rightHolder.systemView.setVisibility(View.GONE);
                    rightHolder.layout.setVisibility(View.VISIBLE);
                    rightHolder.avatarView.setVisibility(View.VISIBLE);
                    rightHolder.voiceView.setVisibility(View.VISIBLE);
                    rightHolder.voiceView
                            .setOnLongClickListener(new MessageLongClickListener(this, context, message.getContent()));
                    setTextWithEmotions(rightHolder.voiceView, message.getContent());
                    rightHolder.lengthView.setVisibility(View.GONE);
                    rightHolder.pictureView.setVisibility(View.GONE);
                    rightHolder.voiceView.setOnClickListener(null);
                    rightHolder.voiceView.setBackgroundResource(R.color.transparent);
                } else if ("6".equals(message.getDataType())) {
                    rightHolder.systemView.setVisibility(View.GONE);
                    rightHolder.layout.setVisibility(View.VISIBLE);
                    rightHolder.avatarView.setVisibility(View.VISIBLE);
                    rightHolder.pictureView.setVisibility(View.VISIBLE);
                    rightHolder.lengthView.setVisibility(View.GONE);
                    rightHolder.voiceView.setVisibility(View.GONE);
                    rightHolder.voiceView.setOnLongClickListener(null);
                    rightHolder.voiceView.setText("");
                    rightHolder.voiceView.setBackgroundResource(R.color.transparent);
                    Bitmap bitmap = ImageUtils.getSmallBitmap(message.getFilePath());
                    rightHolder.pictureView.setImageBitmap(bitmap);
                    rightHolder.pictureView.setOnClickListener(new MessagePictureClickListener(this, message));
                } else if ("2".equals(message.getDataType())) {
                    rightHolder.systemView.setVisibility(View.GONE);
                    rightHolder.layout.setVisibility(View.VISIBLE);
                    rightHolder.avatarView.setVisibility(View.VISIBLE);
                    rightHolder.pictureView.setVisibility(View.GONE);
                    rightHolder.voiceView.setVisibility(View.VISIBLE);
                    rightHolder.voiceView.setOnLongClickListener(null);
                    rightHolder.voiceView.setText("");
                    rightHolder.voiceView.setBackgroundResource(R.drawable.message_right_record_play_icon);
                    rightHolder.lengthView.setVisibility(View.VISIBLE);
                    rightHolder.lengthView.setText(message.getRecordLength() + "\"");
                    rightHolder.voiceView.setOnClickListener(new RightVoicePlayListener(this, rightHolder, message));
                }
                break;
            case typeOther:
                break;
        }
    }

    /**
     * Replaces the text with a span-decorated copy in which each emoji tag is drawn as an image.
     */
    private void setTextWithEmotions(TextView textView, String msg) {
        textView.setText(buildEmotionText(textView, msg));
    }

    private SpannableStringBuilder buildEmotionText(TextView textView, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Matches tags with exactly three digits. Example: "#[face/png/f_static_012.png]#" yields
        // number "012", the animated asset "face/gif/f012.gif" and the static asset
        // "face/png/f_static_012.png".
        String regular = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
        Pattern pattern = Pattern.compile(regular);
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            String faceTag = m.group();
            try {
                String number = faceTag.substring("#[face/png/f_static_".length(), faceTag.length() - ".png]#".length());
                String path = "face/gif/f" + number + ".gif";
                // Messages of 300 characters or more get static PNG spans instead of animated
                // GIFs, which keeps long emoji-heavy messages from building one animated drawable
                // per tag.
                if (content.length() >= 300) {
                    String pngPath = faceTag.substring("#[".length(), faceTag.length() - "]#".length());
                    try {
                        ImageSpan gifSpan = new ImageSpan(context, BitmapFactory
                                .decodeStream(context.getAssets().open(pngPath)));
                        ssb.setSpan(gifSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    InputStream is = context.getAssets().open(path);
                    // The update listener is given the TextView so the animation can redraw that
                    // view as frames change.
                    EmotionAnimatedGifDrawable gif = new EmotionAnimatedGifDrawable(is, new AnimatedGifUpdateListener(
                            this, textView));
                    AnimatedEmotionSpan gifSpan = new AnimatedEmotionSpan(gif);
                    ssb.setSpan(gifSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The stream is closed only after the drawable has been built from it; an
                    // exception before this skips the close.
                    is.close();
                }
            } catch (Exception e) {
                String pngPath = faceTag.substring("#[".length(), faceTag.length() - "]#".length());
                try {
                    ImageSpan imgSpan = new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(
                            pngPath)));
                    ssb.setSpan(imgSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return ssb;
    }

    /**
     * Created with the adapter when it is built and reachable by the voice play listeners in this
     * package.
     */
    Handler handler = new VoicePlayHandler(this);

    final void showImagePopup(String url) {
        // The popup is built once and then reused, so later calls only swap the image and show it
        // again.
        if (imagePopup == null) {
            popupView = View.inflate(context, R.layout.only_big_and_gif_item, null);
            imagePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A non-null background lets the PopupWindow react to outside touches and the back
            // key, which setOutsideTouchable relies on.
            imagePopup.setBackgroundDrawable(new BitmapDrawable());
            imagePopup.setFocusable(true);
            imagePopup.setOutsideTouchable(true);
        }
        // both popups share popupView, so take this popup's own content view
        popupView = imagePopup.getContentView();
        SubsamplingScaleImageView img = (SubsamplingScaleImageView) popupView.findViewById(R.id.logo_iv);
        // setBigPic is set before setImageFile so the view loads the file in its large-picture
        // mode.
        img.setBigPic(true);
        img.setImageFile(url);
        // Tapping the full image dismisses the popup through PopupDismissListener.
        img.setOnClickListener(new PopupDismissListener(this));
        imagePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Resends a message only for dataType "1" (text), "6" (picture) or "2" (voice). Other types are
     * ignored.
     */
    protected void resend(ChatMessage message) {
        if ("1".equals(message.getDataType())) {
            SendMessageUtil.getInstance(context).sendMessage(message, sessionId, true,chatType, senderId);
        } else if ("6".equals(message.getDataType())) {
            SendMessageUtil.getInstance(context).sendPicture(message, sessionId, true, chatType,senderId);
        } else if ("2".equals(message.getDataType())) {
            SendMessageUtil.getInstance(context).sendRecord(message, sessionId, true, chatType, senderId);
        }
    }

    public void showCopyPopup(final String content) {
        // Built lazily like the image popup and reused for every long-press.
        if (copyPopup == null) {
            popupView = View.inflate(context, R.layout.copy_pup, null);
            copyPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            copyPopup.setBackgroundDrawable(new BitmapDrawable());
            copyPopup.setFocusable(true); // 聚焦
            copyPopup.setOutsideTouchable(true); // 外部点击
        }
        popupView = copyPopup.getContentView();
        TextView title = (TextView) popupView.findViewById(R.id.dialog_title);
        title.setText("操作");
        TextView allSelect = (TextView) popupView.findViewById(R.id.all_select);
        // Of the three option rows in the shared layout, only the third is shown and relabelled as
        // the copy action; the title is also set in code.
        allSelect.setVisibility(View.GONE);
        TextView oneSelect = (TextView) popupView.findViewById(R.id.one_select);
        oneSelect.setVisibility(View.GONE);
        TextView twoSelect = (TextView) popupView.findViewById(R.id.two_select);
        twoSelect.setText("复制");
        // The listener captures this call's content, so each showing copies the message that was
        // long-pressed.
        twoSelect.setOnClickListener(new CopyTextClickListener(this, content));
        copyPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

}
