package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.lorbenix.jni.service.impl.JniFunction;

import java.time.Duration;
import java.util.ArrayList;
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
		PreferenceUtils.setBooleanValue("hasLogin", true);
		PreferenceUtils.setStringValue("userId", ME);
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

	private void send(String text) {
		((EditText) chat.findViewById(R.id.message_edit_text)).setText(text);
		chat.findViewById(R.id.send_msg_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<ChatMessage> stored() {
		return ChatMessageDao.getInstance(app).getChatMessages(ME, PEER, "4");
	}

	/** The text sent to the core for this chat (the stand-in core keeps none; FtManager records each send). */
	private static FtParam sentText(String text) {
		List<FtParam> all = FtManager.getInstance().ftGetFInfoAll();
		for (int i = 0; all != null && i < all.size(); i++) {
			if (text.equals(all.get(i).getFPath()) && all.get(i).getSFlag() == 1) {
				return all.get(i);
			}
		}
		throw new AssertionError("nothing sent with text " + text);
	}

	/** The core's upcall for a message-package event (module 3). */
	private static void coreSays(String data) {
		new JniFunction().notifyUI("3_" + data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> shown() {
		ListView list = (ListView) chat.findViewById(R.id.message_list_view);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void sentTextIsStoredShownAndHandedToTheImCoreWhoseAnswerMarksItSent() throws Exception {
		send("今晚开黑吗");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("今晚开黑吗", rows.get(0).getContent());
		assertTrue(rows.get(0).isSender());
		assertEquals("3", rows.get(0).getSendState()); // sending
		assertTrue(shown().contains("今晚开黑吗"));
		assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
		assertEquals("今晚开黑吗", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getContent());
		FtParam sent = sentText("今晚开黑吗");
		assertEquals(PEER, sent.getRecver());
		assertEquals(FtParam.FtBusType.FT_BT_12N, sent.getBt());
		assertEquals("老玩家{w}{w}" + rows.get(0).getMsgId() + "{w}SEND_CHAT_MSG", sent.getCustom());

		coreSays("2_0_{\"uuid\":\"" + sent.getID() + "\"}");

		assertEquals("1", stored().get(0).getSendState());
		assertEquals("1", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getSendState());
	}

	@Test
	public void textFromTheFriendArrivingThroughTheImCoreShowsInTheOpenChat() throws Exception {
		coreSays("1_0_{\"uuid\":\"t-9\",\"content\":\"来了\",\"sender\":\"" + PEER + "\",\"receiver\":\"" + ME
				+ "\",\"bustype\":\"2\",\"custom\":\"阿安{w}{w}m9{w}SEND_CHAT_MSG\"}");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("来了", rows.get(0).getContent());
		assertFalse(rows.get(0).isSender());
		assertTrue(shown().contains("来了"));
		// the conversation is listed under the friend's name, already read since its chat is open
		assertEquals("阿安", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getShowname());
		assertEquals(0, RecentConversationDao.getInstance(app).getConversations(ME).get(0).getUnread());
	}

	@Test
	public void emptyTextIsNotSentAndASendTheCoreRefusesOrWithoutNetworkIsMarkedFailed() throws Exception {
		send("");
		assertTrue(stored().isEmpty());
		assertNull(FtManager.getInstance().ftGetFInfoAll()); // the core was handed nothing

		send("在吗");
		coreSays("2_1_{\"uuid\":\"" + sentText("在吗").getID() + "\"}");
		assertEquals("2", stored().get(0).getSendState());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		send("还在吗");
		assertEquals("3", stored().get(1).getSendState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", stored().get(1).getSendState());
		assertTrue(shown().contains("还在吗"));
	}
}
