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

/**
 * List of activities showing title, begin-end dates, a status tag and a cover image sized to
 * screen width.
 */
public class ActivityListAdapter extends BaseAdapter {

    Context context;
    List<ActivityInfo> activities;
    private int statusFilter;

    public ActivityListAdapter(Context context, List<ActivityInfo> activities, int i) {
        super();
        this.context = context;
        this.activities = activities;
        // Compared with ActivityListActivity.statusInProgress to choose the tag drawable for every
        // row.
        statusFilter = i;
    }

    private void bindView(ActivityViewHolder activityviewholder, ActivityInfo activityinfo, int i, ViewGroup viewgroup) {
        activityviewholder.titleView.setText(activityinfo.getTitle());
        String s;
        String s1;
        // A missing begin or end time leaves that side of the date range empty.
        if (activityinfo.getBegintime() != null)
            s = (new SimpleDateFormat("MM.dd")).format(new Date((Long.valueOf(activityinfo.getBegintime().longValue()).longValue() * 1000L)));
        else
            s = "";
        if (activityinfo.getEndtime() != null)
            s1 = (new SimpleDateFormat("MM.dd")).format(new Date((Long.valueOf(activityinfo.getEndtime().longValue()).longValue() * 1000L)));
        else
            s1 = "";
        activityviewholder.descView.setVisibility(0);
        activityviewholder.descView.setText((new StringBuilder(String.valueOf(context.getString(R.string.activity_time)))).append(s).append("-").append(s1).toString());
        activityviewholder.tagView.setVisibility(0);
        if (ActivityListActivity.statusInProgress == statusFilter)
            activityviewholder.tagView.setBackgroundResource(R.drawable.activity_in_progress);
        else
            activityviewholder.tagView.setBackgroundResource(R.drawable.activity_end_tag);
        int j = MobileDeviceUtil.getInstance(context).getScreenWidth();
        // Image height is width/12*5 using integer division, e.g. width 1080 gives 90*5 = 450.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(j, j / 12 * 5);
        activityviewholder.imageView.setLayoutParams(layoutparams);
        ImageUtils.with(context).loadListImage(activityinfo.getCoverimg(), activityviewholder.imageView, viewgroup, R.drawable.big_long_pic_default, 0, true, false, 0.0F);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        if (activities != null && activities.size() > 0)
            return activities.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return activities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ActivityViewHolder activityviewholder;
        if (view == null) {
            activityviewholder = new ActivityViewHolder(this);
            view = View.inflate(context, R.layout.special_list_item, null);
            activityviewholder.titleView = (TextView) view.findViewById(R.id.title_tv);
            activityviewholder.imageView = (ImageView) view.findViewById(R.id.special_im);
            activityviewholder.descView = (TextView) view.findViewById(R.id.desc_tv);
            activityviewholder.tagView = (TextView) view.findViewById(R.id.tag_tv);
            view.setTag(activityviewholder);
        } else {
            activityviewholder = (ActivityViewHolder) view.getTag();
        }
        bindView(activityviewholder, activities.get(i), i, viewgroup);
        // A new listener is set on each bind so a recycled row opens its current position.
        view.setOnClickListener(new ActivityItemClickListener(this, i));

        return view;
    }
}
