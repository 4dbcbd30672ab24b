/*
 * Lets the user pick a zone background from themes read out of the cached "parameterConfig" JSON.
 * Tapping a grid cell marks it selected in ZoneBgAdapter. Save takes that theme's background URL,
 * shows the loading panel, disables Save and starts ZoneBackgroundDownloadThread. submitBackground
 * sends the chosen URL to the server through ZoneBackgroundModifyTask.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ZoneBgAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.Theme;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.util.AndroidUtil;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

public class ZoneBackgroundActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private GridView gridView;
    private LinearLayout backLayout;
    private List<Theme> themes;
    private ZoneBgAdapter adapter;
    RelativeLayout loadingLayout;
    TextView saveTextView;
    private String backgroundUrl;
    private final int modeCodeOne = 1;
    private final int modeCodeTwo = 2;

    /**
     * The handler is created while the activity is constructed, so it is bound to the main
     * thread's Looper.
     */
    Handler handler = new ZoneBackgroundHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_background);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        saveTextView = (TextView) findViewById(R.id.save_right_tv);
        saveTextView.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        int screenWidth = AndroidUtil.getScreenWidth(this);
        String parameterConfig = PreferenceUtils.getStringValue("parameterConfig", "");
        // If parsing yields null, themes stays null and the adapter is built without themes.
        Data<ShareContentRespBody> data = JSON.parseObject(parameterConfig, new ZoneBackgroundShareTypeReference(this));
        if (data != null) {
            themes = data.getBody().getThemes();
        }
        adapter = new ZoneBgAdapter(themes, this, screenWidth);
        gridView.setAdapter(adapter);
    }

    private void startBackgroundSave(String url) {
        ZoneBackgroundDownloadThread backgroundThread = new ZoneBackgroundDownloadThread(this, url);
        backgroundThread.start();
    }

    protected void submitBackground() {
        UserInfo userInfo = new UserInfo();
        // Only the background is set, so the request carries just that field.
        userInfo.setBackground(backgroundUrl);
        AsyncUtils.execute(new ZoneBackgroundModifyTask(this, this, null, true, userInfo), new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_right_tv:
                // -1 means no cell is selected, so Save does nothing until a cell is tapped.
                if (adapter.getSelectedPosition() != -1) {
                    backgroundUrl = themes.get(adapter.getSelectedPosition()).getBackgroundUrl();
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Save is disabled while the download runs, so repeated taps cannot start a
                    // second thread.
                    saveTextView.setClickable(false);
                    startBackgroundSave(backgroundUrl);
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Refreshing the grid redraws the cells so the new selection shows.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
