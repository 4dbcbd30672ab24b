/*
 * Shows a circle's player list in a floating window. The constructor inflates the shared
 * single-list layout, reads the stored top value for the circle, wires the views and starts
 * FloatGamePlayerListTask. A tap on the empty-state layout runs the same load again. The task
 * receives this view, the loading container, the top value, the filter and the page.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameCirclePersonListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

public class FloatGamePlayerListView extends BaseLinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout loadingLayout;

    private RelativeLayout onlyListLayout;

    ListView playerListView;

    protected GameCirclePersonListAdapter personAdapter;

    private TextView titleText;

    protected List<SimpleUser> users;

    private RelativeLayout netNullLayout;

    private ImageView netNullIcon;

    private TextView netNullText;

    /**
     * Sent with every request. This class never changes it from -1, and page likewise stays at 1.
     */
    private int filter = -1;

    int page = 1;

    Context context;

    private String circleId;

    private String topValue;

    public FloatGamePlayerListView(Context context, String circleId) {
        super(context);
        this.context = context;
        this.circleId = circleId;
        LayoutInflater.from(context).inflate(R.layout.common_only_list_view,
                this);

        // Read under the key "top==" plus the circle id, with "-1" as the default. loadData parses
        // it with Integer.valueOf, so it must be an integer string.
        topValue = PreferenceUtils.getStringValue("top==" + circleId, "-1");

        initViews();
        loadData();
    }

    private void initViews() {
        playerListView = (ListView) findViewById(R.id.common_list_view);
        onlyListLayout = (RelativeLayout) findViewById(R.id.only_list_rl);
        titleText = (TextView) findViewById(R.id.title_left_tv);
        // The shared layout's title is set here to the nearby-people string.
        titleText.setText(context.getString(R.string.nearby_person));

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);

        // 加载空白布局时
        netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);

        netNullLayout.setOnClickListener(this);
        // Item taps reach onItemClick, which takes no action.
        playerListView.setOnItemClickListener(this);
    }

    private void loadData() {
        // Shows the progress container before each request, including retries from the empty view.
        loadingLayout.setVisibility(View.VISIBLE);
        AsyncUtils.execute(new FloatGamePlayerListTask(
                FloatGamePlayerListView.this, context, loadingLayout,
                false, Integer.valueOf(topValue), filter, page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_tv:
            // Removes large circle window type 1. The close-icon case passes other flags and then
            // opens the small guide window for this circle.
            CircleWindowManager.removeBigWindow(context, 1, true, false);
            break;
        case R.id.close_iv:
            CircleWindowManager.removeBigWindow(context, 1, false, true);
            GuideWindowManager.createSmallWindow(context, circleId);
            break;
        case R.id.net_null_rl:
            loadData();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
    }

}
