/*
 * Shows a game's zones for one process and joins the zone the user taps. The constructor reads the
 * game id stored under "top==" plus the process name, looks up the views, then starts an async
 * zone load. The zones field is never assigned in this class, yet showZones and onItemClick both
 * read it, so it must hold the list before either runs. A tap sends the chosen zone and the stored
 * user id to an async join task, and a tap on the empty view starts the load again.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAreaAdapter;
import com.fenvelio.gamestrategy.bean.GameZoneList;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

public class FloatSelectGameAreaView extends BaseLinearLayout implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	List<GameZoneList> zones;
	private GameAreaAdapter adapter;

	private ListView areaListView;

	private RelativeLayout emptyLayout;

	private ImageView emptyIcon;

	private TextView emptyText;

	RelativeLayout loadingLayout;

	boolean loading = false;

	boolean choosed;

	Context context;

	String processName;

	String gameId;

	public FloatSelectGameAreaView(Context context, String name) {
		super(context);
		this.context = context;
		processName = name;
		LayoutInflater.from(context).inflate(R.layout.select_gamearea_layout,
				this);
		// Falls back to "-1" when no id is stored; loadZones later parses this with
		// Integer.valueOf, so a stored non-numeric value throws there.
		gameId = PreferenceUtils.getStringValue("top==" + name, "-1");
		Log.i("FloatSelectGameAreaView" ,
				"游戏id:" + gameId);

		initViews();
		loadZones();
	}

	private void joinZone(List<GameZoneList> list, int position) {
		String groupId = list.get(position).getGroupid();
		String zoneId = list.get(position).getId();
		// The stored "userId" must be a decimal integer string; with none stored the tap does
		// nothing.
		String userId = PreferenceUtils.getStringValue("userId", "");
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// A stored "1024" becomes the one-element array {1024}, the member list given to the join;
		// a non-numeric id makes Integer.valueOf throw here.
		int[] members = { Integer.valueOf(userId) };

		BDebug.i("FloatSelectGameAreaView", "groupId:" + groupId + "*********zoneId:"+ zoneId + "*********members:" + members[0]);

		// Unlike loadZones, the join is given loadingLayout, and the group id is passed twice, as
		// the group and again in a later argument.
		FloatSelectGameAreaJoinTask async = new FloatSelectGameAreaJoinTask(
				this, context, loadingLayout, false, groupId, zoneId, members,
				groupId, list, position);
		AsyncUtils.execute(async, new Void[0]);
	}

	private void loadZones() {
		FloatSelectGameAreaTask async = new FloatSelectGameAreaTask(this,
				context, null, false, Integer.valueOf(gameId), "0");
		AsyncUtils.execute(async, new Void[0]);
	}

	final void showZones() {
		// A fresh adapter over the current zones is built on each call, so a reload replaces the
		// shown list instead of adding to it.
		adapter = new GameAreaAdapter(context, zones, true);
		areaListView.setAdapter(adapter);

		areaListView.setOnScrollListener(this);
	}

	private void initViews() {
		areaListView = (ListView) findViewById(R.id.gamearea_list);
		areaListView.setOnItemClickListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
	}

	/**
	 * Only after this runs does an empty list show net_null_rl, and tapping it reloads through
	 * onClick.
	 */
	protected void initEmptyView() {
		emptyLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		emptyIcon = (ImageView) findViewById(R.id.net_null_iv);
		emptyText = (TextView) findViewById(R.id.net_null_tv);

		emptyLayout.setOnClickListener(this);

		areaListView.setEmptyView(emptyLayout);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadZones();
			break;

		default:
			break;
		}
	}

	/**
	 * Both scroll callbacks are registered in showZones but do nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes zones directly, so zones must be the same list the adapter was built
		// on.
		joinZone(zones, position);
	}
}
