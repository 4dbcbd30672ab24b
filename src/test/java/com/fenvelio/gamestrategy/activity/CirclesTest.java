package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The circle tab, a circle's posts and players, a post with its comments, and writing a post. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
	static final String POST = "{\"id\":\"2002\",\"nickname\":\"阿安\",\"elevel\":\"2\",\"level\":\"5\",\"targetid\":501,\"gid\":12,"
			+ "\"content\":\"求组队开荒\",\"liketotal\":3,\"commenttotal\":%d,\"createtime\":1433088000,\"type\":-1}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication());
		answers = tmp.newFolder();
		host = new AppHost(answers);
		AppStores.signIn("1001");
		PreferenceUtils.setBooleanValue("FIRST_IN_GAME_CIRCLE", false);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	static String post(int comments) {
		return String.format(POST, comments);
	}

	/** The texts a list's row at position shows, the row made by its adapter (off the screen too). */
	static List<String> rowTexts(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), texts);
		}
	}

	@Test
	public void theCircleTabOpensACircleWhosePostOpensWithItsCommentsAndTakesANewOne() throws Exception {
		Screens.answer(answers, "/api/userGroup", ok("{\"groups\":[{\"gid\":\"12\",\"appName\":\"三国志\",\"logoUrl\":\"\"}]}"));
		Screens.answer(answers, "/api/groupPosts", ok("{\"lists\":[" + post(1) + "]}"));
		Screens.answer(answers, "/api/gameplayers", ok("{\"userInfos\":[{\"id\":\"3003\",\"nickname\":\"老白\",\"elevel\":\"1\",\"level\":\"2\",\"signature\":\"只玩三国\"}]}"));
		Screens.answer(answers, "/api/postDetail", ok("{\"comments\":[{\"nickname\":\"老白\",\"content\":\"算我一个\",\"floor\":1,\"createtime\":1433088000}]}"));

		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		tabs.getView().findViewById(R.id.bottom_bar_gift_rb).performClick();
		assertTrue(host.awaitRequests(10000, "/api/userGroup"));
		GridView grid = (GridView) tabs.fragments.get(2).getView().findViewById(R.id.game_circle_grid);
		List<String> texts = Screens.awaitShown(grid, 10000, "三国志");
		assertTrue(texts.toString(), texts.contains("三国志"));
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		GameCircleDetailActivity circle = AppHost.next(GameCircleDetailActivity.class);
		assertEquals(12, circle.getIntent().getIntExtra("GAME_CIRCLE_ID", 0));
		// its title bar: the back arrow, the title and the more-options icon
		assertTrue(Screens.seen(circle.findViewById(R.id.back_arrow)));
		assertTrue(Screens.seen(circle.findViewById(R.id.title_left_tv)));
		assertTrue(Screens.seen(circle.findViewById(R.id.sub_option_iv)));
		assertTrue(host.awaitRequests(10000, "/api/groupPosts"));
		ViewPager pager = (ViewPager) circle.findViewById(R.id.home_switch_viewPager);
		View posts = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
		texts = Screens.awaitShown(posts, 10000, "求组队开荒");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿安", "求组队开荒", "赞 3", "评论 1")));
		int players = pager.getAdapter().getCount() - 1;
		ViewGroup strip = (ViewGroup) ((ViewGroup) circle.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(players).performClick();
		assertTrue(host.awaitRequests(10000, "/api/gameplayers"));
		View playersTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(players).getView();
		texts = Screens.awaitShown(playersTab, 10000, "老白");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老白", "只玩三国")));
		String asked = host.server.bodies.get("/api/gameplayers");
		assertFalse(asked, asked.contains("sex")); // players of either sex
		ListView playerList = (ListView) playersTab.findViewById(R.id.common_list_view);
		playerList.performItemClick(playerList.getChildAt(0), 0, 0);
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("3003", ((SimpleUser) player.getSerializableExtra("SIMPLE_USER")).getId());

		ListView postList = (ListView) posts.findViewById(R.id.common_list_view);
		postList.performItemClick(postList.getChildAt(0), 0, 0);
		MembersDetailActivity detail = AppHost.next(MembersDetailActivity.class);
		assertEquals("游戏圈.三国志", ((TextView) detail.findViewById(R.id.title_left_tv)).getText().toString());
		assertTrue(host.awaitRequests(10000, "/api/postDetail"));
		View comments = detail.findViewById(R.id.member_detail_comments_listview);
		texts = Screens.awaitShown(comments, 10000, "求组队开荒", "算我一个");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿安", "求组队开荒", "老白", "算我一个", "1楼")));

		Screens.answer(answers, "/api/addComment", ok("{}"));
		Screens.answer(answers, "/api/postDetail", ok("{\"comments\":[{\"nickname\":\"老白\",\"content\":\"算我一个\",\"floor\":1},"
				+ "{\"nickname\":\"我\",\"content\":\"我也来\",\"floor\":2}]}"));
		host.server.requested.clear();
		detail.commentsContentEt.setText("我也来");
		detail.findViewById(R.id.add_comments_btn).performClick();
		assertTrue(host.awaitRequests(10000, "/api/addComment", "/api/postDetail"));
		for (long end = System.currentTimeMillis() + 10000; detail.comments.size() < 3 && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		texts = rowTexts(detail.commentsListView, detail.commentsListView.getHeaderViewsCount() + 2); // the new comment is the last row
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我", "2楼", "我也来")));
		assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("", detail.commentsContentEt.getText().toString());
		assertEquals(2, detail.member.getCommenttotal());

		// back hands the post with its new count to the list
		detail.findViewById(R.id.title_left_tv).performClick();
		assertTrue(detail.isFinishing());
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(2, ((SimpleActivityInfo) result.getSerializableExtra("MEMBER")).getCommenttotal());
	}

	/** Opens a post of the circle as its posts tab does (GameCircleMembersListActivity). */
	MembersDetailActivity openPost() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MembersDetailActivity.class);
		i.putExtra("MEMBER", JSON.parseObject(post(0), SimpleActivityInfo.class));
		i.putExtra("GID", 12);
		i.putExtra("POSITION", 0);
		i.putExtra("APP_NAME", "三国志");
		MembersDetailActivity detail = Robolectric.buildActivity(MembersDetailActivity.class, i).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/postDetail"));
		AppHost.idleFor(100);
		return detail;
	}

	@Test
	public void aBlankCommentOrAMutedUsersCommentIsNotSentAndARefusedOneStays() throws Exception {
		Screens.answer(answers, "/api/postDetail", ok("{\"comments\":[]}"));
		MembersDetailActivity detail = openPost();
		detail.commentsContentEt.setText("   ");
		detail.findViewById(R.id.add_comments_btn).performClick();
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());

		PreferenceUtils.setIntValue("forbidden", 1);
		detail.commentsContentEt.setText("我也来");
		detail.findViewById(R.id.add_comments_btn).performClick();
		assertEquals("您已被禁言！", ShadowToast.getTextOfLatestToast());
		AppHost.idleFor(300);
		assertFalse(host.server.requested.contains("/api/addComment"));

		PreferenceUtils.setIntValue("forbidden", 0);
		Screens.answer(answers, "/api/addComment", "{\"head\":{\"st\":500,\"msg\":\"评论太频繁\"}}");
		detail.findViewById(R.id.add_comments_btn).performClick();
		assertTrue(host.awaitRequests(10000, "/api/addComment"));
		AppHost.idleFor(300);
		assertEquals("评论太频繁", ShadowToast.getTextOfLatestToast());
		assertEquals("我也来", detail.commentsContentEt.getText().toString());
		assertEquals(0, detail.member.getCommenttotal());
	}

	/** Opens the post screen with no extras, the bind list stored by the circle screen absent. */
	static ReleasePostsActivity openRelease() {
		return Robolectric.buildActivity(ReleasePostsActivity.class).setup().get();
	}

	@Test
	public void aPostWithTextIsSentAndTheScreenHandsBackOk() throws Exception {
		Screens.answer(answers, "/api/addPost", ok("{}"));
		ReleasePostsActivity release = openRelease();
		assertFalse(release.findViewById(R.id.sync_cb).isShown()); // no bound account to sync to
		((EditText) release.findViewById(R.id.content_et)).setText("周末一起开荒");
		release.findViewById(R.id.send_btn).performClick();
		assertTrue(host.awaitRequests(10000, "/api/addPost"));
		for (long end = System.currentTimeMillis() + 10000; !release.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue(release.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
		assertEquals("发帖成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGuestOpeningACircleGetsThePublicAccountsOfferedOnThePostScreen() throws Exception {
		PreferenceUtils.setBooleanValue("hasLogin", false);
		Screens.answer(answers, "/bind/public", "[{\"name\":\"新浪微博\",\"sns\":\"sina\",\"url\":\"\"}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameCircleDetailActivity.class);
		i.putExtra("GAME_CIRCLE_ID", 12);
		Robolectric.buildActivity(GameCircleDetailActivity.class, i).setup();
		assertTrue(host.awaitRequests(10000, "/bind/public"));
		AppHost.idleFor(300);
		TextView sync = (TextView) openRelease().findViewById(R.id.sync_cb);
		assertTrue(sync.isShown());
		assertEquals("同步到新浪微博", sync.getText().toString());
	}

	@Test
	public void anEmptyPostIsNotSentAndARefusedOneKeepsTheScreen() throws Exception {
		ReleasePostsActivity release = openRelease();
		((EditText) release.findViewById(R.id.content_et)).setText("  ");
		release.findViewById(R.id.send_btn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		AppHost.idleFor(300);
		assertFalse(host.server.requested.contains("/api/addPost"));

		Screens.answer(answers, "/api/addPost", "{\"head\":{\"st\":901,\"msg\":\"会话已过期\"}}");
		((EditText) release.findViewById(R.id.content_et)).setText("周末一起开荒");
		release.findViewById(R.id.send_btn).performClick();
		assertTrue(host.awaitRequests(10000, "/api/addPost"));
		AppHost.idleFor(300);
		assertEquals("会话已过期", ShadowToast.getTextOfLatestToast());
		assertFalse(release.isFinishing());
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
	}
}
