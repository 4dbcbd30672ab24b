/*
 * Adapter that lists GuideBoard entries in the game_item row layout, showing each board's title
 * and update text with a right arrow and no icon. getView reuses rows through a ColumnViewHolder
 * kept as the view tag and attaches a ColumnItemClickListener holding the row's position. The
 * package name, game id, title and float-window flag given to the constructor are stored on the
 * adapter.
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

public class ColumnAdapter extends BaseAdapter {

    Context context;
    List<GuideBoard> boards;
    String packageName;
    String title;
    String gameId;
    boolean inFloatWindow;

    /**
     * Constructor argument order differs from fields: gameId comes before
     * title.
     */
    public ColumnAdapter(Context context, List<GuideBoard> boards, String packageName, String gameId, boolean inFloatWindow, String title) {
        super();
        this.context = context;
        this.boards = boards;
        this.packageName = packageName;
        this.title = title;
        this.gameId = gameId;
        this.inFloatWindow = inFloatWindow;
    }

    private void bindBoard(ColumnViewHolder holder, GuideBoard board, int position) {
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        // The board title goes to the view with id app_name and the update word to the view with
        // id app_size, reusing the game row layout.
        holder.subtitleView.setText(board.getTitle());
        holder.titleView.setText(board.getGuideUpdateWord());
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        if (boards != null && boards.size() > 0)
            return boards.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return boards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ColumnViewHolder holder;
        if (view == null) {
            holder = new ColumnViewHolder(this);
            view = View.inflate(context, R.layout.game_item, null);
            holder.subtitleView = (TextView) view.findViewById(R.id.app_name);
            holder.titleView = (TextView) view.findViewById(R.id.app_size);
            holder.iconView = (ImageView) view.findViewById(R.id.app_logo_im);
            holder.arrowView = (ImageView) view.findViewById(R.id.right_arrow_im);
            view.setTag(holder);
        } else {
            holder = (ColumnViewHolder) view.getTag();
        }
        bindBoard(holder, boards.get(position), position);
        // A new listener on every bind keeps the position current for recycled rows.
        view.setOnClickListener(new ColumnItemClickListener(this, position));

        return view;
    }
}
