package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.util.DateUtil;

import java.util.List;

/**
 * System messages, title (the text where there is none) and time. In the floating window a row
 * tap goes to the item click listener and a title tap runs the message's action.
 */
public class SystemMsgAdapter extends BaseAdapter {

	private List<SystemMessage> messages;
	Context context;
	private boolean isFloat;
	AdapterView.OnItemClickListener itemClickListener;

	public SystemMsgAdapter(List<SystemMessage> messages, Context context, boolean isFloat) {
		this.messages = messages;
		this.context = context;
		this.isFloat = isFloat;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMsgViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.information_item, null);
			holder = new SystemMsgViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.info_title_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.info_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (SystemMsgViewHolder) convertView.getTag();
		}
		SystemMessage message = messages.get(position);
		holder.titleView.setText(TextUtils.isEmpty(message.getTitle()) ? message.getContent() : message.getTitle());
		holder.timeView.setText(DateUtil.formatConversationDate(message.getCreatetime()));
		if (isFloat) {
			convertView.setOnClickListener(new SystemMsgClickListener(this, position));
			holder.titleView.setOnClickListener(new SystemMsgActionListener(this, message));
		}
		return convertView;
	}
}
