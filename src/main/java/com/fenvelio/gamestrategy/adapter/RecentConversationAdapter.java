package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 最近会话列表
 */
public class RecentConversationAdapter extends BaseAdapter {

	private Context context;
	
	private List<RecentConversation> conversations;
	
	AdapterView.OnItemClickListener itemClickListener;
	
	public RecentConversationAdapter(List<RecentConversation> conversations,Context context) {
		this.conversations = conversations;
		this.context = context;
	}
	
	/**
	 * Replaces the whole text of the view with the face-expanded version.
	 */
	private void showFaceText(TextView textView, String text) {
		SpannableStringBuilder builder = buildFaceText(textView, text);
		textView.setText(builder);
	}
	
	/**
	 * Turns each face token in the text into an image span, preferring the animated gif and
	 * falling back to the static png.
	 */
	private SpannableStringBuilder buildFaceText(TextView textView, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Matches tokens like "#[face/png/f_static_007.png]#": exactly three digits, and the dot
		// before png is unescaped so it matches any character.
		String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";

		Pattern pathPattern = Pattern.compile(regex);
		Matcher pathMatcher = pathPattern.matcher(text);

		while (pathMatcher.find()) {
			try {
				String path = pathMatcher.group();
				// Strips the fixed prefix and suffix, leaving the three digits, e.g. "007" maps to
				// "face/gif/f007.gif".
				String numberStr = path.substring("#[face/png/f_static_".length(), path.length()-".png]#".length());
				String gifPath = "face/gif/f"+numberStr+".gif";
				
				InputStream is = context.getAssets().open(gifPath);
				// The refresh listener ties redraws of the animation back to this text view.
				EmotionAnimatedGifDrawable gifDrawable = new EmotionAnimatedGifDrawable(is, new ViewRefreshListener(this, textView));
				AnimatedEmotionSpan imageSpan = new AnimatedEmotionSpan(gifDrawable);
				builder.setSpan(
				    imageSpan,
				    pathMatcher.start(),
				    pathMatcher.end(),
				    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				is.close();
			} catch (Exception e) {
				// fall back to the static png when the gif cannot be loaded
				String picPath = pathMatcher.group().substring("#[".length(), pathMatcher.group().length()-"]#".length());
				try {
					InputStream is = context.getAssets().open(picPath);
					ImageSpan imageSpan = new ImageSpan(context, BitmapFactory.decodeStream(is));
					builder.setSpan(
					    imageSpan,
					    pathMatcher.start(),
					    pathMatcher.end(),
					    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException x) {
					// If neither asset opens, the token stays as plain text.
					x.printStackTrace();
				}
				e.printStackTrace();
			}
		}
		return builder;
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		itemClickListener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentConversationViewHolder holder = null;
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.recent_conversation_item, null);
            holder = new RecentConversationViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.showname_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.unreadView = (TextView) convertView.findViewById(R.id.un_read_num_tv);
            holder.sendStateView = (ImageView) convertView.findViewById(R.id.send_state_iv);
            convertView.setTag(holder);
        } else {
            holder = (RecentConversationViewHolder) convertView.getTag();
        }
		
		RecentConversation conversation = conversations.get(position);
		
		// The plain text is set first and then immediately replaced by the face-expanded text on
		// the next line.
		holder.contentView.setText(conversation.getContent());
		showFaceText(holder.contentView, conversation.getContent());
		
		holder.timeView.setText(conversation.getShowTime());
		
		// Send state "3" shows the sending icon and "2" the failure icon; any other value,
		// including null, hides it.
		if("3".equals(conversation.getSendState())){
			holder.sendStateView.setVisibility(View.VISIBLE);
			holder.sendStateView.setBackgroundResource(R.drawable.send_message_sending_icon);
		} else if("2".equals(conversation.getSendState())){
			holder.sendStateView.setVisibility(View.VISIBLE);
			holder.sendStateView.setBackgroundResource(R.drawable.send_message_fail_icon);
		}else{
			holder.sendStateView.setVisibility(View.GONE);
		}
		
		// Types 1 and 3 show the peer's name, avatar and unread count; type 2 is a system message
		// with a fixed title and icon. Other types leave the recycled row's title, avatar and
		// count as they were.
		switch(conversation.getType()){
		case 1:
			holder.titleView.setText(conversation.getShowname());
			ImageUtils.with(context).loadCirCleImage(conversation.getPhoto(), holder.avatarView, R.drawable.personal_photo_default_icon);
			if(conversation.getUnread()>0){
				holder.unreadView.setVisibility(View.VISIBLE);
				holder.unreadView.setText(conversation.getUnread()+"");
				// Only type 1 sets fake bold; a recycled row keeps whatever bold state it had.
				holder.unreadView.getPaint().setFakeBoldText(true);
			}else{
				holder.unreadView.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.titleView.setText(context.getString(R.string.system_message));
			holder.avatarView.setImageResource(R.drawable.system_msg_icon);
			break;
		case 3:
			holder.titleView.setText(conversation.getShowname());
			ImageUtils.with(context).loadCirCleImage(conversation.getPhoto(), holder.avatarView, R.drawable.personal_photo_default_icon);
			if(conversation.getUnread()>0){
				holder.unreadView.setVisibility(View.VISIBLE);
				holder.unreadView.setText(conversation.getUnread()+"");
			}else{
				holder.unreadView.setVisibility(View.GONE);
			}
			break;
		}
		
		if(itemClickListener != null){
			// A listener is attached only when one was registered; otherwise a recycled row keeps
			// its previous click listener.
			convertView.setOnClickListener(new RecentConversationClickListener(this,position));
		}
		
		return convertView;
	}
}
