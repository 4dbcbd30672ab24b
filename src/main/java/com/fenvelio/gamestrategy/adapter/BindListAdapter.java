/*
 * Adapter for the account-binding list, where each row shows a public account's icon, its name,
 * bound or unbound text, and a button. Every row's button shares the one BindAccountClickListener,
 * and each button's tag is set to that row's PublicInfo. Rows are recycled through a
 * BindListViewHolder kept as the view tag.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.BindAccountClickListener;
import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class BindListAdapter extends BaseAdapter {

    private Context context;
    private List<PublicInfo> publicInfos;

    private BindAccountClickListener clickListener;

    public BindListAdapter(Context context, List<PublicInfo> publicInfos, BindAccountClickListener listener) {
        super();
        this.context = context;
        this.publicInfos = publicInfos;

        clickListener = listener;
    }

    private void bindItem(BindListViewHolder holder, PublicInfo info, int position, ViewGroup parent) {
        ImageUtils.with(context).loadListImage(info.getUrl(), holder.iconView, parent, R.drawable.default_icon_bg, 0, true, false, 5.0f);

        holder.titleView.setText(info.getName());

        // isBind picks both the status text and the button label, so the two always agree within a
        // row.
        if (info.isBind()) {
            holder.subtitleView.setText(context.getString(R.string.weibo_has_bind));
            holder.unbindButton.setText(context.getString(R.string.weibo_has_bind_btn));
        } else {
            holder.subtitleView.setText(context.getString(R.string.weibo_not_bind));
            holder.unbindButton.setText(context.getString(R.string.weibo_not_bind_btn));
        }

        holder.unbindButton.setOnClickListener(clickListener);
        // The tag is reset on every bind, so a recycled button always refers to the account now
        // shown in its row.
        holder.unbindButton.setTag(info);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        if (publicInfos != null && publicInfos.size() > 0) {
            return publicInfos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return publicInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BindListViewHolder holder;
        if (view == null) {
            holder = new BindListViewHolder(this);
            view = View.inflate(context, R.layout.bind_weibo_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.tencent_weibo_icon);
            holder.subtitleView = (TextView) view.findViewById(R.id.tencent_weibo_auth_state_tv);
            holder.titleView = (TextView) view.findViewById(R.id.tencent_weibo_auth_name_tv);
            holder.unbindButton = (Button) view.findViewById(R.id.tencent_weibo_auth_state_iv);
            view.setTag(holder);
        } else {
            holder = (BindListViewHolder) view.getTag();
        }
        // Binds on every call, whether the row is new or recycled, so no row keeps the previous
        // account's state.
        bindItem(holder, publicInfos.get(position), position, parent);

        return view;
    }
}
