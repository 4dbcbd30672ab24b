/*
 * Turns a list of ChatMessage objects into chat rows for a ListView, putting messages the user
 * sent on the right and all others on the left. getView inflates a row layout only when no
 * recycled view is given and stores its child views in a MessageViewHolder tag. bindItemView then
 * sets visibility, text and click listeners on that holder from the message's data type string
 * and, for sent rows, its send state. Text messages pass through buildEmotionText, which covers
 * face tags with animated or static image spans loaded from assets. Two full-screen popups, a big
 * picture viewer and a copy menu, are built on first use, shown centred over anchorView and share
 * the popupView field.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Description：聊天界面类
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Used to inflate row and popup layouts, open emotion assets, load avatars and reach
     * SendMessageUtil.
     */
    Context context; //聊天界面
    /**
     * Kept by reference, not copied, and read by position in every adapter method.
     */
    private List<ChatMessage> messages; //消息集合
    /**
     * Row type codes returned by getItemViewType; they are also the case labels in inflateItemView
     * and bindItemView, so they must stay compile-time constants.
     */
    private final int viewTypeLeft = 0;  //左边视图类型
    private final int viewTypeRight = 1;  //右边视图类型
    private final int viewTypeSystem = 2;  //系统是图类型

    /**
     * Left rows always load otherPhotoUrl and right rows always load selfPhotoUrl, whoever sent
     * the message.
     */
    String otherPhotoUrl; //对方头像
    private String selfPhotoUrl; //自己头像

    /**
     * When true, bindItemView attaches no avatar click listener on either side.
     */
    boolean avatarClickDisabled; //是否禁用头像点击事件

    /**
     * Passed by resendMessage to SendMessageUtil as the recipient.
     */
    String receiverId; //接受者id
    String userName; //用户昵称
    String groupName; // 群 名

    /**
     * Both popups are shown in this view's window through showAtLocation, so it must be attached
     * to a window when a popup opens.
     */
    private View anchorView; //弹框显示的锚点视图
    Handler handler = new RecordPlayHandler(this);

    public MessageAdapter(List<ChatMessage> messages, Context context, String selfPhotoUrl, String otherPhotoUrl,
                          String receiverId, String userName, boolean avatarClickDisabled, View anchorView, String groupName) {
        this.messages = messages;
        this.context = context;
        this.selfPhotoUrl = selfPhotoUrl;
        this.otherPhotoUrl = otherPhotoUrl;
        this.avatarClickDisabled = avatarClickDisabled;
        this.receiverId = receiverId;
        this.userName = userName;
        this.groupName = groupName;
        this.anchorView = anchorView;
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

    /**
     * Only isSender decides the type: true gives viewTypeRight (1), false gives viewTypeLeft (0).
     * System messages (data type "5") stay on whichever side that gives and are restyled in
     * bindItemView.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isSelf = messages.get(position).isSender();
        return isSelf ? viewTypeRight : viewTypeLeft;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, here 0 and 1, so the
     * ListView keeps one recycle pool per side and never hands a left row to a right message.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A non-null convertView comes from the same type's pool, so its tag holder matches the
     * layout. Every row, new or recycled, is then fully rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage msg = messages.get(position);
        int type = getItemViewType(position);
        if (null == convertView) {
            convertView = inflateItemView(msg, type, position);
        }
        bindItemView(convertView, msg, type, parent);
        return convertView;
    }

    /**
     * 渲染布局
     */
    private View inflateItemView(ChatMessage msg, int type, int position) {
        // Caches the children of the side's layout in a new holder set as the view's tag; msg and
        // position are not read here. Any other type returns null.
        View convertView = null;
        MessageViewHolder holder = new MessageViewHolder(this);
        switch (type) {
            case viewTypeLeft:

                convertView = View.inflate(context, R.layout.message_text_left, null);

                holder.systemText = (TextView) convertView.findViewById(R.id.system_tv);
                holder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.chat_msg_ll);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
                holder.avatarImage = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.photoImage = (ImageView) convertView.findViewById(R.id.content_img);
                holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
                holder.lengthText = (TextView) convertView.findViewById(R.id.record_length_tv);

                // bindItemView reads the holder back from this tag.
                convertView.setTag(holder);

                break;

            case viewTypeRight:

                convertView = View.inflate(context, R.layout.message_text_right, null);

                // Unlike the left layout, the right one also has phoneIcon, progressBar and
                // sendFailImage, which only the right branch of bindItemView uses.
                holder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.chat_msg_ll);
                holder.systemText = (TextView) convertView.findViewById(R.id.system_tv);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
                holder.avatarImage = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.photoImage = (ImageView) convertView.findViewById(R.id.content_img);
                holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
                holder.lengthText = (TextView) convertView.findViewById(R.id.record_length_tv);
                holder.phoneIcon = (ImageView) convertView.findViewById(R.id.phone_icon_iv);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading_progress_view);
                holder.sendFailImage = (ImageView) convertView.findViewById(R.id.send_fail_iv);
                convertView.setTag(holder);

                break;

            default:
                break;
        }

        return convertView;
    }


    /**
     * 向View中填控件装入数据
     */
    private void bindItemView(View convertView, final ChatMessage msg, int type, ViewGroup parent) {
        // Each branch loads the avatar and time label, then sets each view's visibility for the
        // message's data type, because a recycled row may still show another type's state.
        switch (type) {
            case viewTypeLeft:
                // 获取到这个View的Holder
                final MessageViewHolder leftHolder = (MessageViewHolder) convertView.getTag();
                // The final false sits in the argument slot that MyFriendsListAdapter fills with
                // its scrolling flag; here it is always false.
                ImageUtils.with(context)
                        .loadListCirCleImage(otherPhotoUrl, parent, leftHolder.avatarImage, R.drawable.personal_photo_default_icon, false);
                // The time header shows only for a non-empty showtime, so null and "" both hide
                // it.
                if (TextUtils.isEmpty(msg.getShowtime())) {
                    leftHolder.timeText.setVisibility(View.GONE);
                } else {
                    leftHolder.timeText.setVisibility(View.VISIBLE);
                    leftHolder.timeText.setText(msg.getShowtime());
                }

                if (!avatarClickDisabled) {
                    leftHolder.avatarImage
                            .setOnClickListener(new SenderInfoClickListener(MessageAdapter.this, msg));
                }


                // Left data types: "5" system, "1" text, "2" voice, "6" image and "4" text tapped
                // through GroupVoiceClickListener. Any other value changes no visibility, so the
                // row keeps whatever it last showed.
                if ("5".equals(msg.getDataType())) { // 系统消息
                    leftHolder.systemText.setVisibility(View.VISIBLE);
                    leftHolder.bubbleLayout.setVisibility(View.GONE);
                    leftHolder.photoImage.setVisibility(View.GONE);
                    leftHolder.avatarImage.setVisibility(View.GONE);

                    leftHolder.systemText.setText(msg.getContent());

                } else if ("1".equals(msg.getDataType())) {// 文本消息
                    leftHolder.systemText.setVisibility(View.GONE);
                    leftHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    leftHolder.avatarImage.setVisibility(View.VISIBLE);
                    leftHolder.photoImage.setVisibility(View.GONE);

                    // The copy listener captures this message's text, and the click listener is
                    // cleared so a voice or "4" listener left on a recycled row cannot fire.
                    leftHolder.contentText.setVisibility(View.VISIBLE);
                    leftHolder.contentText.setOnLongClickListener(new CopyLongClickListener(MessageAdapter.this, context, msg.getContent()));
                    leftHolder.contentText.setText(msg.getContent());
                    // Replaces the plain text just set with a copy carrying emotion spans.
                    setFaceText(leftHolder.contentText, msg.getContent());

                    leftHolder.lengthText.setVisibility(View.GONE);
                    leftHolder.contentText.setOnClickListener(null);
                    leftHolder.contentText.setBackgroundResource(R.color.transparent);

                } else if ("2".equals(msg.getDataType())) { // 语音消息

                    leftHolder.systemText.setVisibility(View.GONE);
                    leftHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    leftHolder.avatarImage.setVisibility(View.VISIBLE);
                    leftHolder.photoImage.setVisibility(View.GONE);

                    leftHolder.contentText.setVisibility(View.VISIBLE);
                    // Voice rows show no text: the bubble background is the play icon and the
                    // duration goes in lengthText, so a recordLength of 8 shows 8 followed by a
                    // double quote.
                    leftHolder.contentText.setOnLongClickListener(null);
                    leftHolder.contentText.setText("");
                    leftHolder.contentText.setBackgroundResource(R.drawable.message_left_record_play_icon);

                    leftHolder.lengthText.setVisibility(View.VISIBLE);
                    leftHolder.lengthText.setText(msg.getRecordLength() + "\"");

                    // The listener receives the holder as well as the message, so it can reach
                    // this row's views.
                    leftHolder.contentText.setOnClickListener(new LeftRecordClickListener(MessageAdapter.this, leftHolder, msg));
                } else if ("6".equals(msg.getDataType())) {  // 图片消息

                    leftHolder.systemText.setVisibility(View.GONE);
                    leftHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    leftHolder.avatarImage.setVisibility(View.VISIBLE);
                    leftHolder.photoImage.setVisibility(View.VISIBLE);
                    leftHolder.lengthText.setVisibility(View.GONE);
                    leftHolder.contentText.setVisibility(View.GONE);

                    // getSmallBitmap returns the bitmap before binding continues, so each bind of
                    // an image row decodes the file again.
                    String sentPicPath = msg.getFilePath();
                    Bitmap bitmap = ImageUtils.getSmallBitmap(sentPicPath);
                    leftHolder.photoImage.setImageBitmap(bitmap);

                    leftHolder.photoImage.setOnClickListener(new BigPictureClickListener2(MessageAdapter.this, msg));
                } else if ("4".equals(msg.getDataType())) {

                    leftHolder.systemText.setVisibility(View.GONE);
                    leftHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    leftHolder.avatarImage.setVisibility(View.VISIBLE);
                    leftHolder.photoImage.setVisibility(View.GONE);

                    leftHolder.contentText.setVisibility(View.VISIBLE);
                    leftHolder.contentText.setOnLongClickListener(null);
                    leftHolder.contentText.setText(msg.getContent());
                    leftHolder.contentText.setBackgroundResource(R.color.transparent);

                    leftHolder.lengthText.setVisibility(View.GONE);
                    leftHolder.contentText.setOnClickListener(new GroupVoiceClickListener(MessageAdapter.this, msg));
                }

                break;

            case viewTypeRight:
                // 获取到这个View的Holder
                final MessageViewHolder rightHolder = (MessageViewHolder) convertView.getTag();
                // Right rows always show the user's own avatar.
                ImageUtils.with(context)
                        .loadListCirCleImage(selfPhotoUrl, parent, rightHolder.avatarImage, R.drawable.personal_photo_default_icon, false);
                // Send state "3" shows the spinner, "2" shows the failure icon, and anything else,
                // including null, hides both; INVISIBLE keeps the spinner's space in the layout.
                if ("3".equals(msg.getSendState())) {
                    rightHolder.progressBar.setVisibility(View.VISIBLE);
                    rightHolder.sendFailImage.setVisibility(View.GONE);
                } else if ("2".equals(msg.getSendState())) {
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    rightHolder.sendFailImage.setVisibility(View.VISIBLE);
                } else {
                    rightHolder.progressBar.setVisibility(View.INVISIBLE);
                    rightHolder.sendFailImage.setVisibility(View.GONE);
                }
                // Attached in every state, but the icon is only visible, and so only tappable,
                // when the state is "2".
                rightHolder.sendFailImage.setOnClickListener(new ResendClickListener(MessageAdapter.this, msg));

                if (TextUtils.isEmpty(msg.getShowtime())) {
                    rightHolder.timeText.setVisibility(View.GONE);
                } else {
                    rightHolder.timeText.setVisibility(View.VISIBLE);
                    rightHolder.timeText.setText(msg.getShowtime());
                }
                // Unlike the left side, this avatar listener is built without the message.
                if (!avatarClickDisabled) {
                    rightHolder.avatarImage.setOnClickListener(new UserInfoClickListener(MessageAdapter.this));
                }

                // The right side handles "5", "1", "3", "6" and "2". Only this layout has
                // phoneIcon, and each non-system branch sets it explicitly.
                if ("5".equals(msg.getDataType())) { // 系统消息
                    rightHolder.systemText.setVisibility(View.VISIBLE);
                    rightHolder.bubbleLayout.setVisibility(View.GONE);
                    rightHolder.avatarImage.setVisibility(View.GONE);
                    rightHolder.photoImage.setVisibility(View.GONE);

                    rightHolder.systemText.setText(msg.getContent());
                } else if ("1".equals(msg.getDataType())) {// 文本消息
                    rightHolder.systemText.setVisibility(View.GONE);
                    rightHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    rightHolder.avatarImage.setVisibility(View.VISIBLE);
                    rightHolder.phoneIcon.setVisibility(View.GONE);
                    rightHolder.photoImage.setVisibility(View.GONE);

                    rightHolder.contentText.setVisibility(View.VISIBLE);
                    rightHolder.contentText.setOnLongClickListener(new CopyLongClickListener(
                            MessageAdapter.this, context, msg.getContent()
                    ));
                    rightHolder.contentText.setText(msg.getContent());
                    setFaceText(rightHolder.contentText, msg.getContent());
                    rightHolder.lengthText.setVisibility(View.GONE);
                    rightHolder.contentText.setOnClickListener(null);
                    rightHolder.contentText.setBackgroundResource(R.color.transparent);
                } else if ("3".equals(msg.getDataType())) { //语音电话通知

                    // Call notices show their content next to the phone icon and send taps to
                    // PhoneCallClickListener, which gets only the adapter.
                    rightHolder.systemText.setVisibility(View.GONE);
                    rightHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    rightHolder.avatarImage.setVisibility(View.VISIBLE);
                    rightHolder.phoneIcon.setVisibility(View.VISIBLE);
                    rightHolder.photoImage.setVisibility(View.GONE);

                    rightHolder.contentText.setVisibility(View.VISIBLE);
                    rightHolder.contentText.setOnLongClickListener(null);
                    rightHolder.contentText.setText(msg.getContent());
                    rightHolder.contentText.setBackgroundResource(R.color.transparent);

                    rightHolder.lengthText.setVisibility(View.GONE);
                    rightHolder.contentText.setOnClickListener(new PhoneCallClickListener(MessageAdapter.this));
                } else if ("6".equals(msg.getDataType())) { // 图片消息
                    rightHolder.systemText.setVisibility(View.GONE);
                    rightHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    rightHolder.avatarImage.setVisibility(View.VISIBLE);
                    rightHolder.photoImage.setVisibility(View.VISIBLE);
                    rightHolder.phoneIcon.setVisibility(View.GONE);

                    rightHolder.lengthText.setVisibility(View.GONE);
                    rightHolder.contentText.setVisibility(View.GONE);

                    // Same thumbnail decode as the left side, but taps go to
                    // ChatImageClickListener instead of BigPictureClickListener2.
                    String sentPicPath = msg.getFilePath();
                    Bitmap bitmap = ImageUtils.getSmallBitmap(sentPicPath);
                    rightHolder.photoImage.setImageBitmap(bitmap);

                    rightHolder.photoImage.setOnClickListener(new ChatImageClickListener(MessageAdapter.this, msg));
                } else if ("2".equals(msg.getDataType())) {  // 语音消息

                    rightHolder.systemText.setVisibility(View.GONE);
                    rightHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    rightHolder.avatarImage.setVisibility(View.VISIBLE);
                    rightHolder.phoneIcon.setVisibility(View.GONE);
                    rightHolder.photoImage.setVisibility(View.GONE);

                    rightHolder.contentText.setVisibility(View.VISIBLE);
                    rightHolder.contentText.setOnLongClickListener(null);
                    rightHolder.contentText.setText("");
                    rightHolder.contentText.setBackgroundResource(R.drawable.message_right_record_play_icon);

                    rightHolder.lengthText.setVisibility(View.VISIBLE);
                    rightHolder.lengthText.setText(msg.getRecordLength() + "\"");

                    rightHolder.contentText.setOnClickListener(new RightRecordClickListener(MessageAdapter.this, rightHolder, msg));
                }
                break;
        }
    }

    /***
     * 消息文字中的表情处理
     */
    private void setFaceText(TextView textView, String text) {
        // text must not be null, because both SpannableStringBuilder and the matcher read it
        // directly.
        textView.setText(buildEmotionText(textView, text));
    }


    //构建表情动画字符
    private SpannableStringBuilder buildEmotionText(TextView textView, String text) {
        // Spans are set on a copy while the matcher scans the original string; no characters are
        // replaced, so match offsets line up with the builder.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        // 构建正则表达式
        String patternStr = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
        // Matches tags of the form #[face/png/f_static_NNN.png]# with exactly three digits. Each
        // match gets one image span, and the tag characters stay in the text under it.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            //取出表情对应的png
            String faceTag = matcher.group();
            try {
                // Cuts off the prefix and the six-character suffix to keep the number:
                // #[face/png/f_static_012.png]# gives 012 and so the asset face/gif/f012.gif.
                String assetsPath = "face/gif/f" + faceTag.substring("#[face/png/f_static_".length(), faceTag.length() - ".png]#".length()) + ".gif";
                // Messages of 300 characters or more get static images, so long messages create no
                // animated drawables.
                if (text.length() >= 300) {
                    // Strips only #[ and ]#, so the same tag gives the asset path
                    // face/png/f_static_012.png.
                    String assetsPath2 = faceTag.substring("#[".length(), faceTag.length() - "]#".length());
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetsPath2));
                        spannableBuilder.setSpan(new ImageSpan(context, bitmap), matcher.start(),
                                matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The stream is closed right after the drawable is built, so
                    // EmotionAnimatedGifDrawable cannot read from it later.
                    InputStream gif = context.getAssets().open(assetsPath);
                    spannableBuilder.setSpan(new AnimatedEmotionSpan(new EmotionAnimatedGifDrawable(gif, new GifUpdateListener(MessageAdapter.this, textView))),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gif.close();
                }
            } catch (Exception e) {
                // Any failure on the animated path, such as a missing GIF asset, falls back to the
                // static PNG for the same tag. If that also fails, the tag stays as plain text.
                String assetsPath2 = faceTag.substring("#[".length(), faceTag.length() - "]#".length());
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetsPath2));
                    spannableBuilder.setSpan(new ImageSpan(context, bitmap), matcher.start(),
                            matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

        }

        return spannableBuilder;
    }

    /**
     * Built once and reused; the image viewer inside it is reconfigured on every call.
     */
    PopupWindow bigPicPopup;
    /**
     * Last content view inflated or read by either popup method.
     */
    private View popupView;

    /**
     * Shows an image file full screen in a focusable popup that also accepts outside touches.
     */
    final void showBigPicture(String path) {
        if (null == bigPicPopup) {
            popupView = View.inflate(context, R.layout.only_big_and_gif_item, null);
            bigPicPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            bigPicPopup.setBackgroundDrawable(new BitmapDrawable());
            bigPicPopup.setFocusable(true);
            bigPicPopup.setOutsideTouchable(true);
        }

        // popupView is shared with the copy menu, which may overwrite it, so this lookup searches
        // the big picture popup's own content view.
        SubsamplingScaleImageView ssiv = (SubsamplingScaleImageView) bigPicPopup.getContentView()
                .findViewById(R.id.logo_iv);
        // The viewer gets the new file before showAtLocation, so it already holds it when the
        // window appears; tapping the image goes to DismissClickListener.
        ssiv.setBigPic(true);
        ssiv.setImageFile(path);
        ssiv.setOnClickListener(new DismissClickListener(MessageAdapter.this));

        bigPicPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 重新发送消息
     */
    protected void resendMessage(ChatMessage msg) {
        // Only text ("1"), image ("6") and voice ("2") messages are resent; other types do
        // nothing. Each is sent again through SendMessageUtil with the same message object,
        // receiverId, false and two empty strings.
        if ("1".equals(msg.getDataType())) {
            SendMessageUtil.getInstance(context).sendMessage(msg, receiverId, false, "", "");
        } else if ("6".equals(msg.getDataType())) {
            SendMessageUtil.getInstance(context).sendPicture(msg, receiverId, false, "", "");
        } else if ("2".equals(msg.getDataType())) {
            SendMessageUtil.getInstance(context).sendRecord(msg, receiverId, false, "", "");
        }
    }

    /**
     * Built once and reused; its labels and click listener are reset on each call, so the copied
     * content is always the latest.
     */
    PopupWindow copyPopup;

    /**
     * Shows the three-option dialog layout as a single entry: the title becomes 操作 ("operation"),
     * the first two options are hidden, and two_select becomes 复制 ("copy"), bound to content.
     */
    public void showCopyMenu(final String content) {
        if (null == copyPopup) {
            popupView = View.inflate(context, R.layout.copy_pup, null);
            copyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            copyPopup.setBackgroundDrawable(new BitmapDrawable());
            copyPopup.setFocusable(true);
            copyPopup.setOutsideTouchable(true);
        }

        // popupView may have last been set by the big picture popup, so the copy popup's own
        // content view is read back.
        popupView = copyPopup.getContentView();
        ((TextView) popupView.findViewById(R.id.dialog_title)).setText("操作");
        ((TextView) popupView.findViewById(R.id.all_select)).setVisibility(View.GONE);
        ((TextView) popupView.findViewById(R.id.one_select)).setVisibility(View.GONE);
        TextView tv = ((TextView) popupView.findViewById(R.id.two_select));
        tv.setText("复制");
        tv.setOnClickListener(new CopyTextClickListener2(MessageAdapter.this, content));

        copyPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
