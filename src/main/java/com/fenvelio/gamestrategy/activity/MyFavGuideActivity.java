/*
 * Fragment that lists the favorite guides read from FavoriteDao, with an empty view whose tap
 * reloads them. The list is read synchronously on each load and bound to a new
 * FavGuideListAdapter. The root view is kept across view recreation, so the list is cleared in
 * onDestroyView and read again in onCreateView. The list is also reloaded after any activity
 * result.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FavGuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.data.FavoriteDao;

import java.util.List;

public class MyFavGuideActivity extends BaseFrament {
    private View rootView;
    private ListView listView;
    private RelativeLayout loadingLayout;
    private RelativeLayout netNullLayout;
    private ImageView netNullIv;
    private TextView netNullTv;
    public FavGuideListAdapter adapter;
    public List<Guide> favGuides;
    protected int pageIndex = 1;

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.common_list_view);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
        netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
        netNullIv = (ImageView) rootView.findViewById(R.id.net_null_iv);
        netNullTv = (TextView) rootView.findViewById(R.id.net_null_tv);
        netNullLayout.setOnClickListener(this);
    }

    private void initAdapter() {
        // A new adapter is built on every load and given this fragment and the current list.
        adapter = new FavGuideListAdapter(this, getActivity(), favGuides, false);
        listView.setAdapter(adapter);
    }

    public void loadFavGuides() {
        // DAO errors are printed and swallowed, so the list keeps its previous adapter and
        // contents.
        try {
            favGuides = FavoriteDao.getInstance().getFavoriteGuides();
            initAdapter();
            showEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showEmptyView() {
        netNullIv.setBackgroundResource(R.drawable.list_null_icon);
        netNullTv.setText(getString(R.string.not_fav_guide));
        // The empty view appears only when the adapter has no rows.
        listView.setEmptyView(netNullLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request and result codes are.
        loadFavGuides();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_null_rl:
                loadFavGuides();
                break;
        }
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept and reused on later calls, so views are set up only once and the
        // data is reloaded.
        if (rootView == null) {
            // If setup throws before rootView is set, null is returned and the next call tries
            // setup again.
            try {
                initViews(inflater, container);
                loadFavGuides();
            } catch (Exception e) {
            }
        } else {
            loadFavGuides();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (favGuides != null) {
            // Clears the list shared with the adapter; since rootView is reused, onCreateView
            // reloads it.
            favGuides.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Set to null so the next load assigns a fresh list from the DAO.
            favGuides = null;
        }
        super.onDestroyView();
    }

}
