/*
 * List adapter that shows activity entries as rows with a title, a date range, a status tag and a
 * wide cover image. getView inflates a row or reuses one, caches its views in an
 * ActivityViewHolder stored as the view tag, and then bindView fills them from the ActivityInfo at
 * that position. The tag is chosen from the statusFilter given at construction, so every row in
 * one adapter shows the same tag.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.ActivityListActivity;
import com.fenvelio.gamestrategy.bean.square.ActivityInfo;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    Context context;
    List<ActivityInfo> activities;
    private int statusFilter;

    public ActivityListAdapter(Context context, List<ActivityInfo> activities, int statusFilter) {
        super();
        this.context = context;
        this.activities = activities;
        this.statusFilter = statusFilter;
    }

    private void bindView(ActivityViewHolder holder, ActivityInfo activityInfo, int position, ViewGroup parent) {
        holder.titleView.setText(activityInfo.getTitle());
        // Both times are in seconds and are multiplied by 1000 to give Date milliseconds; for
        // example, 86400 becomes 86400000 ms before it is formatted as MM.dd.
        String beginDate;
        String endDate;
        // A missing begin or end time leaves that side of the date range empty.
        if (activityInfo.getBegintime() != null)
            beginDate = (new SimpleDateFormat("MM.dd")).format(new Date((activityInfo.getBegintime().longValue() * 1000L)));
        else
            beginDate = "";
        if (activityInfo.getEndtime() != null)
            endDate = (new SimpleDateFormat("MM.dd")).format(new Date((activityInfo.getEndtime().longValue() * 1000L)));
        else
            endDate = "";
        holder.descView.setVisibility(View.VISIBLE);
        // The text is the activity_time string followed by begin-end, so a missing end time leaves
        // a trailing dash after the begin date.
        holder.descView.setText((new StringBuilder(String.valueOf(context.getString(R.string.activity_time)))).append(beginDate).append("-").append(endDate).toString());
        holder.tagView.setVisibility(View.VISIBLE);
        if (ActivityListActivity.statusInProgress == statusFilter)
            holder.tagView.setBackgroundResource(R.drawable.activity_in_progress);
        else
            holder.tagView.setBackgroundResource(R.drawable.activity_end_tag);
        int screenWidth = MobileDeviceUtil.getInstance(context).getScreenWidth();
        // The height is 5/12 of the screen width, with the integer division done first: a width of
        // 1080 gives 90*5=450, and a width of 1000 gives 83*5=415.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(screenWidth, screenWidth / 12 * 5);
        holder.imageView.setLayoutParams(layoutParams);
        ImageUtils.with(context).loadListImage(activityInfo.getCoverimg(), holder.imageView, parent, R.drawable.big_long_pic_default, 0, true, false, 0.0F);

    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        if (activities != null && activities.size() > 0)
            return activities.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActivityViewHolder holder;
        if (view == null) {
            // The holder caches the row's four views so that a recycled row skips findViewById.
            holder = new ActivityViewHolder(this);
            view = View.inflate(context, R.layout.special_list_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.special_im);
            holder.descView = (TextView) view.findViewById(R.id.desc_tv);
            holder.tagView = (TextView) view.findViewById(R.id.tag_tv);
            view.setTag(holder);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }
        bindView(holder, activities.get(position), position, parent);
        // A new listener is set on every bind, so a recycled row always reports its current
        // position.
        view.setOnClickListener(new ActivityItemClickListener(this, position));

        return view;
    }
}
