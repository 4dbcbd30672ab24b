package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My gifts, from the side menu: the claimed packs from the server, copying a code, deleting packs in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftTest {
	static final String PACK = "{\"id\":\"%s\",\"name\":\"%s\",\"gameName\":\"三国志\",\"gameid\":\"12\",\"status\":1,"
			+ "\"packcode\":\"%s\",\"endtime\":1433088000000}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;
	private MyGiftActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication());
		answers = tmp.newFolder();
		host = new AppHost(answers);
		PreferenceUtils.setBooleanValue("hasLogin", true);
		MyGiftActivity.isEditMode = false;
		MyGiftActivity.selectedItems.clear();
		Screens.answer(answers, "/api/mypack", ok("{\"packs\":[" + String.format(PACK, "p1", "新手礼包", "SGZ-0001") + ","
				+ String.format(PACK, "p2", "豪华礼包", "SGZ-0002") + "]}"));
		screen = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/mypack"));
		list = (ListView) screen.findViewById(R.id.common_list_view);
		Screens.firstRow(list);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void theClaimedPacksAreListedAndCopyingACodeCopiesIt() throws Exception {
		assertEquals(2, list.getChildCount());
		assertTrue(Screens.shown(list.getChildAt(0)).containsAll(Arrays.asList("三国志-新手礼包", "SGZ-0001")));
		assertTrue(Screens.shown(list.getChildAt(1)).containsAll(Arrays.asList("三国志-豪华礼包", "SGZ-0002")));
		list.getChildAt(1).findViewById(R.id.copy_btn).performClick();
		assertEquals("SGZ-0002", GiftTest.clipboard());
		assertTrue(ShadowToast.showedToast("激活码已复制"));
	}

	@Test
	public void inEditModeTheCheckedPacksAreDeletedOnTheServerAndTheListShowsWhatRemains() throws Exception {
		screen.findViewById(R.id.right_btn).performClick();
		AppHost.idleFor(50);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.game_delete_down_rl).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.copy_btn).getVisibility());
		// nothing checked: nothing is sent
		screen.findViewById(R.id.game_delete_down_rl).performClick();
		assertEquals("请选择要删除的礼包", ShadowToast.getTextOfLatestToast());

		((CheckBox) list.getChildAt(0).findViewById(R.id.select_cb)).setChecked(true);
		assertEquals("删除 (1)", ((TextView) screen.findViewById(R.id.delete_game_bt)).getText().toString());
		Screens.answer(answers, "/api/delpack", ok("{\"packs\":[" + String.format(PACK, "p2", "豪华礼包", "SGZ-0002") + "]}"));
		screen.findViewById(R.id.game_delete_down_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/delpack"));
		JSONArray sent = JSON.parseObject(host.server.bodies.get("/api/delpack")).getJSONObject("body").getJSONArray("packs");
		assertEquals(1, sent.size());
		assertEquals("p1", sent.getJSONObject(0).getString("id"));
		for (int i = 0; i < 500 && list.getCount() != 1; i++) {
			AppHost.idleFor(20);
		}
		AppHost.idleFor(50);
		assertEquals(1, list.getChildCount());
		assertTrue(Screens.shown(list.getChildAt(0)).contains("三国志-豪华礼包"));

		// back leaves edit mode first, keeping the screen
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(MyGiftActivity.isEditMode);
		assertEquals(View.GONE, screen.findViewById(R.id.game_delete_down_rl).getVisibility());
		assertFalse(screen.isFinishing());
	}
}
