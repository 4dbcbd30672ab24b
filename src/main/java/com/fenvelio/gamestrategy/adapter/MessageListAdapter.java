/*
 * Turns a list of Message items, which may be null, into game_item rows with title, content and a
 * month-day date, and hides the logo and arrow views. getView reuses the MessageListViewHolder
 * from a recycled row's tag and rebinds it through bindGameItem. It then attaches a new
 * MessageListClickListener that holds the row position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Title：MessageListAdapter.java
 * Description：消息列表类
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    List<Message> messages;  //消息列表
    Context context;         //消息列表界面
    boolean isSelectMode;   //是否以选中模式

    @Override
    public int getCount() {
        if (null == messages || messages.size() <= 0) {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageListViewHolder holder = null;
        if (null == convertView) {
            holder = new MessageListViewHolder(this);

            convertView = View.inflate(context, R.layout.game_item, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.app_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.app_size);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.app_logo_im);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.right_arrow_im);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);

        } else {

            holder = (MessageListViewHolder) convertView.getTag();
        }

        Message message = messages.get(position);
        bindGameItem(holder, message, position);

        // Replaced on every bind because the position it holds changes when a row is recycled.
        convertView.setOnClickListener(new MessageListClickListener(MessageListAdapter.this, position));

        return convertView;
    }

    /**
     * 消息项的显示
     */
    private void bindGameItem(MessageListViewHolder holder, Message message, int position) {
        // Hidden on every bind, so this list never shows a logo or arrow.
        holder.arrowImage.setVisibility(View.INVISIBLE);
        holder.logoImage.setVisibility(View.GONE);

        holder.titleText.setText(message.getTitle());
        holder.contentText.setText(message.getContent());

        holder.timeText.setVisibility(View.VISIBLE);
        String time = "";
        // createtime is seconds since the epoch as a decimal string and is multiplied by 1000 to
        // get milliseconds: "86400" becomes 86400000, one day after the epoch, shown as MM-dd in
        // the default time zone. Null or empty gives an empty label, and a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(message.getCreatetime())) {
            time = new SimpleDateFormat("MM-dd").format(new Date(Long.valueOf(message.getCreatetime()) * 1000L));
        }
        holder.timeText.setText(time);
    }
}
