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

/**
 * List of guide boards showing update text and title with an arrow, and the icon hidden.
 */
public class ColumnAdapter extends BaseAdapter {

    Context context;
    List<GuideBoard> boards;
    String packageName;
    String title;
    String gameId;
    boolean flag;

    /**
     * Constructor argument order differs from fields: s1 goes to gameId and s2 to
     * title.
     */
    public ColumnAdapter(Context context, List<GuideBoard> list, String s, String s1, boolean flag, String s2) {
        super();
        this.context = context;
        boards = list;
        packageName = s;
        title = s2;
        gameId = s1;
        this.flag = flag;
    }

    private void bindBoard(ColumnViewHolder columnviewholder, GuideBoard guideboard, int i) {
        // Visibility 0 is VISIBLE and 8 is GONE.
        columnviewholder.arrowView.setVisibility(0);
        columnviewholder.iconView.setVisibility(8);
        // The board title goes in the app_name view and the update word in the app_size view.
        columnviewholder.subtitleView.setText(guideboard.getTitle());
        columnviewholder.titleView.setText(guideboard.getGuideUpdateWord());
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        if (boards != null && boards.size() > 0)
            return boards.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return boards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ColumnViewHolder columnviewholder;
        if (view == null) {
            columnviewholder = new ColumnViewHolder(this);
            view = View.inflate(context, R.layout.game_item, null);
            columnviewholder.subtitleView = (TextView) view.findViewById(R.id.app_name);
            columnviewholder.titleView = (TextView) view.findViewById(R.id.app_size);
            columnviewholder.iconView = (ImageView) view.findViewById(R.id.app_logo_im);
            columnviewholder.arrowView = (ImageView) view.findViewById(R.id.right_arrow_im);
            view.setTag(columnviewholder);
        } else {
            columnviewholder = (ColumnViewHolder) view.getTag();
        }
        bindBoard(columnviewholder, boards.get(i), i);
        // A new listener on each bind keeps recycled rows tied to their current index.
        view.setOnClickListener(new ColumnItemClickListener(this, i));

        return view;
    }
}
