/*
 * A fragment listing finished downloads, with a delete bar used in edit mode.
 * DownloadManagerActivity injects the list and its title-bar button, and owns the static
 * isEditMode flag and selectedPkgs map that this fragment reads and changes. Deleting sends one
 * broadcast per selected package, collects the matching entries, and then removes them from the
 * shared list in one step.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.DownloadCompletedAdapter;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

public class DownloadCompletedActivity extends BaseFrament {

    private View rootView;
    private ListView listView;
    private RelativeLayout deleteLayout;
    private RelativeLayout netNullLayout;
    private ImageView netNullIcon;
    private TextView netNullText;
    private TextView deleteGameText;
    private Button deleteButton;

    /**
     * This is the same list object as the parent's finishedList, so removals made here are seen
     * there too.
     */
    private ArrayList<DownloadTask2> downloadList;

    public DownloadCompletedAdapter adapter;

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.common_list_view);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.game_delete_down_rl);
        deleteGameText = (TextView) rootView.findViewById(R.id.delete_game_bt);
        deleteLayout.setOnClickListener(this);
        netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
        netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
    }

    /**
     * 删除下载任务
     *
     * @param pkgName
     * @param taskId
     * @param removeList
     */
    private void deleteDownload(String pkgName, String taskId, ArrayList<DownloadTask2> removeList) {
        // 停止任务
        Intent intent = new Intent();
        // The broadcast asks the download side to delete the task by package name and task id. The
        // first entry with that package is then queued in removeList rather than removed, because
        // the caller is walking downloadList by index.
        intent.putExtra("packageName", pkgName);
        intent.putExtra("uuid", taskId);
        intent.putExtra("flag", "delete");
        intent.setAction(DownloadManagerActivity.BROADCAST_ACTION);
        getActivity().sendBroadcast(intent);
        int position = -1;
        if (null != downloadList && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                if (pkgName.equals(downloadList.get(i).getPackageName())) {
                    position = i;
                    break;
                }
            }
        }
        if (-1 != position) {
            removeList.add(downloadList.get(position));
        }
        // When the deleteInstalledPkg preference is on (default true), the package is dropped from
        // the selection and the adapter's delete button is refreshed. Otherwise only visibility is
        // updated and the list redrawn.
        if (DownloadManagerActivity.selectedPkgs.containsKey(pkgName)
                && PreferenceUtils.getBooleanValue("deleteInstalledPkg", true)) {
            DownloadManagerActivity.selectedPkgs.remove(pkgName);
            updateDeleteVisibility(true);
        } else {
            updateDeleteVisibility(false);
        }
    }

    public void initAdapter() {
        // The adapter receives deleteGameText, the label inside the delete bar.
        adapter = new DownloadCompletedAdapter(getActivity(), downloadList, deleteGameText);
        listView.setAdapter(adapter);
        netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
        netNullText.setText(getString(R.string.down_commpleted_list_null));
        listView.setEmptyView(netNullLayout);
    }

    public void setDeleteButton(Button deleteButton) {
        this.deleteButton = deleteButton;
    }

    public void setDownloadList(ArrayList<DownloadTask2> finishedList) {
        this.downloadList = finishedList;
    }

    /**
     * 更新删除布局是否可见
     *
     * @param isSelected
     */
    public void updateDeleteVisibility(boolean isSelected) {
        // Does nothing until the adapter exists, that is, before the view is created. The delete
        // bar's visibility follows the static isEditMode flag.
        if (null != adapter) {
            if (DownloadManagerActivity.isEditMode) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            if (isSelected) {
                adapter.updateDeleteButton();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_delete_down_rl:
                // With nothing selected, a toast is shown and no broadcast is sent.
                if (null == DownloadManagerActivity.selectedPkgs || DownloadManagerActivity.selectedPkgs.size() <= 0) {
                    CommonUtility.showToast(getActivity(), getString(R.string.delete_pkg_null));
                    break;
                }

                // The size is read once before the loop; this holds because removals are deferred
                // to removeAll below.
                int size = downloadList.size();
                ArrayList<DownloadTask2> removeList = new ArrayList<DownloadTask2>();
                for (int i = 0; i < size; i++) {
                    DownloadTask2 task = downloadList.get(i);
                    if (DownloadManagerActivity.selectedPkgs.containsKey(task.getPackageName())) {
                        deleteDownload(task.getPackageName(), task.getTaskId(), removeList);
                    }
                }
                downloadList.removeAll(removeList);
                // Once the list is empty, the parent's button is hidden through deleteButton and
                // edit mode ends. This requires setDeleteButton to have been called.
                if (0 == downloadList.size()) {
                    deleteButton.setVisibility(View.GONE);
                    DownloadManagerActivity.isEditMode = false;
                    deleteLayout.setVisibility(View.GONE);
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so later calls reuse the same views and adapter. setDownloadList
        // must have run before the first call, because the adapter is built from that list.
        if (null == rootView) {
            initView(inflater, container);
            initAdapter();
        }
        return rootView;
    }
}
