/*
 * Lays out board titles in a grid three per row. Every cell gets a right divider except the last
 * in its row, and every row gets a bottom divider except the last. Each getView call works out
 * both dividers again from the position and the list size, because a recycled cell may have come
 * from another spot.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.GuideBoard;

import java.util.List;

public class SelectColumnsAdapter extends BaseAdapter{
	
	private List<GuideBoard> boards;
	private Context context;
	
	public SelectColumnsAdapter(Context context,List<GuideBoard> boards) {
		this.context = context;
		this.boards = boards;
	}
	
	@Override
	public int getCount() {
		return boards!=null && boards.size()>0 ? boards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return boards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectColumnsViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new SelectColumnsViewHolder(this);
			convertView = View.inflate(context, R.layout.columns_lable_text_view, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.columns_only_tv);
			viewHolder.rightLineView = (ImageView) convertView.findViewById(R.id.text_right_line_iv);
			viewHolder.bottomLineView = (ImageView) convertView.findViewById(R.id.text_bottom_line_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SelectColumnsViewHolder) convertView.getTag();
		}
		
		// Positions 2, 5, 8 and so on end a row of three and lose the right line.
		if((position+1)%3 == 0){
			viewHolder.rightLineView.setVisibility(View.GONE);
		}else{
			viewHolder.rightLineView.setVisibility(View.VISIBLE);
		}
		
		// Rounds the count up to whole rows. For 7 boards, ceil(7/3.0)=3 rows make 9 slots, so
		// positions below 6 get a bottom line and position 6, in the last row, shows none.
		// INVISIBLE keeps the line's space in the layout.
		int bottimNums = (int)Math.ceil(boards.size()/3.0)*3;
		if(position < bottimNums-3){
			viewHolder.bottomLineView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
		}
		
		GuideBoard board = boards.get(position);
		viewHolder.nameView.setText(board.getTitle());
		return convertView;
	}
}
