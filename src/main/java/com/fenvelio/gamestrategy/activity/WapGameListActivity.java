/*
 * Shows a game list in a fragment built on the common list layout. onCreateView inflates and
 * caches the views once, and loadData starts a WapGameListTask with this fragment. setupAdapter
 * wraps installedPkgs in a GameAdapter and picks the empty-view message from the network state.
 * Tapping the empty panel reloads, and onDestroyView empties and releases the list.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

public class WapGameListActivity extends BaseFrament {

    private View rootView;
    private ListView listView;
    private RelativeLayout loadingLayout;
    public GameAdapter adapter;
    public ArrayList<InstalledPkgs> installedPkgs;
    private RelativeLayout netNullLayout;
    private ImageView netNullIcon;
    private TextView netNullText;
    protected String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is recreated, so the inflate and lookups run only the
        // first time.
        if (rootView == null) {
            try {
                initViews(inflater, container);
            } catch (Exception e) {
            }
        }
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.common_list_view);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
        netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
        netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
        // The empty panel also works as a retry button through onClick.
        netNullLayout.setOnClickListener(this);
    }

    public void loadData() {
        AsyncUtils.execute(new WapGameListTask(this, getActivity(), loadingLayout, false, "-2", 0), new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_null_rl:
                loadData();
                break;

            default:
                break;
        }
        super.onClick(v);
    }

    final void setupAdapter() {
        // installedPkgs must be set before this call, since the adapter is built around that list.
        adapter = new GameAdapter(getActivity(), installedPkgs, 4, false, listView, category);
        listView.setAdapter(adapter);

        // With a network, an empty list means there are no games, so the list-empty message is
        // used; otherwise the no-network message is used.
        if (CommonUtility.isNetworkAvailable(getActivity())) {
            netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            netNullText.setText(getString(R.string.list_null));
        } else {
            netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            netNullText.setText(getString(R.string.net_not_available));
        }
        // setEmptyView shows netNullLayout whenever the adapter has no items.
        listView.setEmptyView(netNullLayout);
    }

    @Override
    public void onDestroyView() {
        if(installedPkgs != null){
            // The list is cleared and the adapter notified before the reference is dropped, so the
            // ListView does not keep a stale item count.
            installedPkgs.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            installedPkgs = null;
        }
        super.onDestroyView();
    }

}
