package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtManager.FtState;
import com.lorbenix.ft.FtParam;
import com.lorbenix.jni.service.impl.JniFunction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A one-to-one chat opened for a friend: text sent through the IM core (FtManager, the native stand-in) and
 * text arriving from it, as the core's upcall (JniFunction.notifyUI) reaches the open screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private static final String ME = "1001";
	private static final String PEER = "2002";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private AppHost host;
	private ChatDetailListActivity chat;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		host = new AppHost(tmp.newFolder());
		AppStores.signIn(ME);
		PreferenceUtils.setStringValue("nickName", "老玩家");
		host.startIm(app);

		// as the friend list and the recent conversations open it
		Intent open = new Intent(app, ChatDetailListActivity.class);
		open.putExtra("TARGET_ID", PEER);
		open.putExtra("TARGET_PHOTO", "");
		open.putExtra("TARGET_NAME", "阿安");
		chat = Robolectric.buildActivity(ChatDetailListActivity.class, open).setup().get();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private List<ChatMessage> stored() {
		return ChatMessageDao.getInstance(app).getChatMessages(ME, PEER, "4");
	}

	@Test
	public void sentTextIsStoredShownAndHandedToTheImCoreWhoseAnswerMarksItSent() throws Exception {
		assertTrue(Screens.seen(chat.findViewById(R.id.sub_option_iv))); // the title's call icon
		assertTrue(Screens.seen(chat.findViewById(R.id.sub_option_two_iv))); // and its info icon
		Screens.send(chat, "今晚开黑吗");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("今晚开黑吗", rows.get(0).getContent());
		assertTrue(rows.get(0).isSender());
		assertEquals("3", rows.get(0).getSendState()); // sending
		assertTrue(Screens.chatRows(chat).contains("今晚开黑吗"));
		assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
		assertEquals("今晚开黑吗", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getContent());
		FtParam sent = Screens.sentText("今晚开黑吗");
		assertEquals(PEER, sent.getRecver());
		assertEquals(FtParam.FtBusType.FT_BT_12N, sent.getBt());
		assertEquals("老玩家{w}{w}" + rows.get(0).getMsgId() + "{w}SEND_CHAT_MSG", sent.getCustom());

		Screens.coreSays("2_0_{\"uuid\":\"" + sent.getID() + "\"}");

		assertEquals("1", stored().get(0).getSendState());
		assertEquals("1", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getSendState());
	}

	@Test
	public void textFromTheFriendArrivingThroughTheImCoreShowsInTheOpenChat() throws Exception {
		Screens.coreSays("1_0_{\"uuid\":\"t-9\",\"content\":\"来了\",\"sender\":\"" + PEER + "\",\"receiver\":\"" + ME
				+ "\",\"bustype\":\"2\",\"custom\":\"阿安{w}{w}m9{w}SEND_CHAT_MSG\"}");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("来了", rows.get(0).getContent());
		assertFalse(rows.get(0).isSender());
		assertTrue(Screens.chatRows(chat).contains("来了"));
		// the conversation is listed under the friend's name, already read since its chat is open
		assertEquals("阿安", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getShowname());
		assertEquals(0, RecentConversationDao.getInstance(app).getConversations(ME).get(0).getUnread());
	}

	@Test
	public void emptyTextIsNotSentAndASendTheCoreRefusesOrWithoutNetworkIsMarkedFailed() throws Exception {
		Screens.send(chat, "");
		assertTrue(stored().isEmpty());
		assertNull(FtManager.getInstance().ftGetFInfoAll()); // the core was handed nothing

		Screens.send(chat, "在吗");
		Screens.coreSays("2_1_{\"uuid\":\"" + Screens.sentText("在吗").getID() + "\"}");
		assertEquals("2", stored().get(0).getSendState());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Screens.send(chat, "还在吗");
		assertEquals("3", stored().get(1).getSendState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", stored().get(1).getSendState());
		assertTrue(Screens.chatRows(chat).contains("还在吗"));
	}

	@Test
	public void aPickedPictureIsHandedToTheImCore() throws Exception {
		File picture = tmp.newFile("shot.png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
		chat.findViewById(R.id.send_image_tv).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		List<FtParam> sent = FtManager.getInstance().ftGetFInfoAll();
		assertEquals(1, sent.size());
		assertEquals(FtParam.FtFileType.FT_FT_PICTURE.value(), sent.get(0).getFType());
		assertEquals(PEER, sent.get(0).getRecver());
		assertEquals(FtState.FT_S_START, sent.get(0).getState());
		assertEquals("3", stored().get(0).getSendState()); // sending, not failed
	}

	@Test
	public void aPictureThatFailedIsHandedToTheImCoreAgainAsAPictureFromItsRetryIcon() throws Exception {
		File picture = tmp.newFile("shot.png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
		ChatMessageDao.getInstance(app).insertMessage("p1", "x1", ME, ME, PEER, "", System.currentTimeMillis(), "6", "Y",
				picture.getPath(), "0", "2", "", "4");
		Intent open = new Intent(app, ChatDetailListActivity.class);
		open.putExtra("TARGET_ID", PEER);
		open.putExtra("TARGET_NAME", "阿安");
		chat = Robolectric.buildActivity(ChatDetailListActivity.class, open).setup().get();

		ListView list = (ListView) chat.findViewById(R.id.message_list_view);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		AppHost.click(row.findViewById(R.id.send_fail_iv));

		List<FtParam> sent = FtManager.getInstance().ftGetFInfoAll();
		assertEquals(1, sent.size());
		assertEquals(FtParam.FtFileType.FT_FT_PICTURE.value(), sent.get(0).getFType());
	}
}
