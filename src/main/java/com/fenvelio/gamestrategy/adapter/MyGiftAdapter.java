/*
 * Shows the user's gift packs as rows with game and pack name, logo, end date and pack code. Each
 * row shows either a copy button or a selection checkbox, following MyGiftActivity's static edit
 * mode. The selection lives in MyGiftActivity.selectedItems, keyed by pack id as a string:
 * bindGiftItem restores each checkbox from it and attaches a GiftCheckChangeListener.
 * refreshDeleteState turns the map's size into the delete button's label and passes the row count
 * to the activity, casting the context, which must therefore be a MyGiftActivity.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.MyGiftActivity;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Title：MyGiftAdapter.java
 * Description：我的礼包列表类
 */
public class MyGiftAdapter extends BaseAdapter {

    List<Pack> packs;

    Pack currentPack = null;
    Context context;
    /**
     * Its label is rewritten by refreshDeleteState with the number of selected packs.
     */
    private TextView deleteButton;

    /**
     * One formatter, year/month/day with a four-digit year, reused for every row.
     */
    private SimpleDateFormat dateFormat;

    public MyGiftAdapter(Context context, List<Pack> packs, TextView deleteButton) {

        this.context = context;
        this.packs = packs;
        this.deleteButton = deleteButton;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    }

    @Override
    public int getCount() {
        if (null == packs || packs.size() <= 0) {
            return 0;
        }
        return packs.size();
    }

    @Override
    public Object getItem(int position) {
        return packs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyGiftViewHolder holder = null;
        if (null == convertView) {
            holder = new MyGiftViewHolder(this);

            convertView = View.inflate(context, R.layout.my_gift_list_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.app_desc);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.app_logo_im);
            holder.codeText = (TextView) convertView.findViewById(R.id.code_et);
            holder.actionButton = (Button) convertView.findViewById(R.id.copy_btn);
            convertView.setTag(holder);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            convertView.setTag(holder);
        } else {
            holder = (MyGiftViewHolder) convertView.getTag();
        }

        // Set on every bind so the listener holds the row's current position after recycling.
        convertView.setOnClickListener(new MyGiftDetailClickListener(MyGiftAdapter.this, position));

        Pack pack = packs.get(position);
        bindGiftItem(holder, pack, position, parent);

        return convertView;
    }

    /**
     * 我的礼包项的显示
     */
    private void bindGiftItem(MyGiftViewHolder holder, Pack pack, int position, ViewGroup parent) {
        // The title is the game name and the pack name joined by a hyphen.
        holder.nameText.setText(pack.getGameName()
                + "-" + pack.getName());

        ImageUtils.with(context)
                .loadListImage(pack.getLogoUrl(), holder.iconImage, parent, R.drawable.default_icon_bg, 0, true, false, 5f);

        // endtime is passed straight to Date, so it is read as milliseconds, unlike the seconds in
        // MessageListAdapter. The formatted date fills the placeholder of the end_time string
        // resource.
        holder.endTimeText.setText(String.format(context.getString(R.string.end_time), dateFormat.format(new Date(pack.getEndtime()))));

        holder.codeText.setText(pack.getPackcode());
        holder.actionButton.setOnClickListener(new MyGiftCopyClickListener(MyGiftAdapter.this, pack));

        if (MyGiftActivity.isEditMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);

            holder.checkBox.setOnCheckedChangeListener(null);
            // Ids are compared as strings, so id 42 is looked up as "42" and keys in selectedItems
            // must be built the same way.
            if (MyGiftActivity.selectedItems.containsKey("" + pack.getId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // The previous row's listener is cleared before setChecked and the new listener is set
        // after it, so restoring the checked state while binding fires neither.
        holder.checkBox.setOnCheckedChangeListener(new GiftCheckChangeListener(MyGiftAdapter.this, pack));
    }

    /**
     * Puts the selected count after the delete text, so three selected packs give delete (3), and
     * a null or empty map gives (0). It then passes getCount to the activity's select-all button.
     * The label changes only when this method runs.
     */
    public void refreshDeleteState() {
        if (null != MyGiftActivity.selectedItems && MyGiftActivity.selectedItems.size() > 0) {
            deleteButton.setText(context.getString(R.string.delete)
                    + " (" + MyGiftActivity.selectedItems.size()
                    + ")");
        } else {
            deleteButton.setText(context.getString(R.string.delete)
                    + " (" + 0
                    + ")");
        }
        ((MyGiftActivity) context).updateSelectAllButton(getCount());
    }
}
