package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.constom.scratch.ScratchView;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scratch card of the side menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {
	private static final String INFO = "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"id\":3,\"freenum\":FREE,\"gold\":20,"
			+ "\"surplusGlod\":100,\"activityRule\":\"每天一次\",\"allPrizeUrl\":\"http://127.0.0.1/all\",\"winnerUrl\":\"http://127.0.0.1/win\"}}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File answers;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		answers = tmp.newFolder();
		host = new AppHost(answers);
		AppStores.signIn("1001");
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** The side menu's entry starts it with no extras. */
	private ScratchActivity open() throws Exception {
		ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, new Intent(app, ScratchActivity.class))
				.setup().get();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_PRIZE_INFO));
		awaitShown(scratch.startButton);
		return scratch;
	}

	private static void awaitShown(View v) throws InterruptedException {
		for (int i = 0; i < 500 && v.getVisibility() != View.VISIBLE; i++) {
			AppHost.idleFor(20);
		}
		assertEquals(View.VISIBLE, v.getVisibility());
	}

	private static String text(ScratchActivity scratch, int id) {
		return ((TextView) scratch.findViewById(id)).getText().toString();
	}

	/** A finger wiped back and forth over the whole card. */
	private static void scratch(View card) {
		long t = SystemClock.uptimeMillis();
		int w = card.getWidth();
		int h = card.getHeight();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 0; y <= h; y += 8) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 8) % 2 == 0 ? w : 0, y, 0));
		}
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, h, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog on screen (the loading one of a request comes and goes). */
	private static Dialog shownDialog() {
		Dialog shown = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				assertNull(shown);
				shown = d;
			}
		}
		return shown;
	}

	@Test
	public void aFreeDrawShowsThePrizeUnderTheCoatingAndScratchingItOffTellsTheResult() throws Exception {
		Screens.answer(answers, IApiUrl.URL_PRIZE_INFO, INFO.replace("FREE", "1"));
		Screens.answer(answers, IApiUrl.URL_DRAW_LUCK, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"freenum\":0,\"surplusGlod\":100,"
				+ "\"winner\":1,\"prize\":{\"name\":\"10金币\"}}}");
		ScratchActivity scratch = open();
		assertEquals("还剩1次免费刮奖机会", text(scratch, R.id.tip_tv));
		assertEquals("金币:100", text(scratch, R.id.gold_tv));

		scratch.startButton.performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_DRAW_LUCK));
		awaitShown(scratch.scratchView);
		assertEquals(View.GONE, scratch.startButton.getVisibility());
		assertEquals("刮开涂层查看结果", text(scratch, R.id.tip_tv));
		assertEquals("10金币", Screens.find(scratch.scratchView, TextView.class).getText().toString());
		ScratchView card = Screens.find(scratch.scratchView, ScratchView.class);
		assertTrue(card.getWidth() > 0);
		assertNull(shownDialog());

		scratch(card);
		Dialog result = shownDialog();
		assertEquals("恭喜您获得：10金币", ((TextView) result.findViewById(R.id.dialog_msg)).getText().toString());

		result.findViewById(R.id.cancle_bt).performClick(); // 确定
		assertEquals("每次刮奖需消耗20金币", text(scratch, R.id.tip_tv)); // the free draw is used up
		assertEquals(View.VISIBLE, scratch.startButton.getVisibility());
		assertEquals(View.GONE, scratch.scratchView.getVisibility());
	}

	@Test
	public void withNoFreeDrawTheCostIsShownAndARefusedDrawLeavesTheStartToTryAgain() throws Exception {
		Screens.answer(answers, IApiUrl.URL_PRIZE_INFO, INFO.replace("FREE", "0"));
		Screens.answer(answers, IApiUrl.URL_DRAW_LUCK, "{\"head\":{\"st\":300,\"msg\":\"金币不足\"}}");
		ScratchActivity scratch = open();
		assertEquals("每次刮奖需消耗20金币", text(scratch, R.id.tip_tv));

		scratch.startButton.performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_DRAW_LUCK));
		for (int i = 0; i < 500 && !"金币不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
			AppHost.idleFor(20);
		}
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals("每次刮奖需消耗20金币", text(scratch, R.id.tip_tv));
		assertEquals(View.GONE, scratch.scratchView.getVisibility());
		assertNull(shownDialog());
		assertTrue(scratch.startButton.isClickable());

		scratch.startButton.performClick(); // the start works again
		for (int i = 0; i < 500 && Collections.frequency(host.server.requested, IApiUrl.URL_DRAW_LUCK) < 2; i++) {
			AppHost.idleFor(20);
		}
		assertEquals(2, Collections.frequency(host.server.requested, IApiUrl.URL_DRAW_LUCK));
	}
}
