package com.fenvelio.gamestrategy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.activity.RecentConversationActivity;
import com.fenvelio.gamestrategy.activity.SystemMessageActivity;
import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push messages from a real MQTT broker (Debian's mosquitto on 1883) stored by MqttService. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
	private static final String BROKER = "tcp://127.0.0.1:" + MqttService.PORT;
	private static Process mosquitto;

	@BeforeClass
	public static void startBroker() throws Exception {
		String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
		File log = new File("target/mosquitto.log");
		mosquitto = new ProcessBuilder(exe, "-p", String.valueOf(MqttService.PORT)).redirectErrorStream(true)
				.redirectOutput(log).start();
		for (int i = 0; i < 100; i++) {
			if (!mosquitto.isAlive()) {
				break;
			}
			Socket s = new Socket();
			try {
				s.connect(new InetSocketAddress("127.0.0.1", MqttService.PORT), 200);
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			} finally {
				s.close();
			}
		}
		fail("mosquitto did not start on " + MqttService.PORT + ", see " + log);
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		if (mosquitto != null) {
			mosquitto.destroy();
			mosquitto.waitFor();
		}
	}

	private static void publishRetained(String topic, String payload) throws Exception {
		MqttClient publisher = new MqttClient(BROKER, MqttClient.generateClientId(), new MemoryPersistence());
		publisher.connect();
		publisher.publish(topic, payload.getBytes("UTF-8"), 1, true);
		publisher.disconnect();
		publisher.close();
	}

	private static SystemMessage byContent(List<SystemMessage> list, String content) {
		for (SystemMessage m : list) {
			if (content.equals(m.getContent())) {
				return m;
			}
		}
		return null;
	}

	/** The texts of a view in each row of a list. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void messagesOnStoredTopicsAreStoredForTheUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		// as PushResultTask stores the routes: "exchange routeKey" pairs joined by "$"
		PreferenceUtils.setStringValue("pushTopics", "push game/1001$push sys/all");
		PreferenceUtils.setStringValue("userId", "1001");
		IApiUrl.MQTT_HOST = "127.0.0.1";
		// retained, so the service gets them once it has subscribed
		publishRetained("sys/all", "{\"msgId\":\"m1\",\"title\":\"活动\",\"content\":\"新活动开始\",\"type\":1,"
				+ "\"dataType\":1,\"dataValue\":\"42\",\"createtime\":1700000000000}");
		publishRetained("game/1001", "开服了");
		publishRetained("other/topic", "不该收到");

		ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
		ChatMessageDao dao = ChatMessageDao.getInstance(app);
		List<SystemMessage> stored = dao.getSystemMessages("1001");
		try {
			for (int i = 0; i < 200 && stored.size() < 2; i++) {
				Thread.sleep(50);
				stored = dao.getSystemMessages("1001");
			}
			Thread.sleep(300); // room for a message that should not come
			stored = dao.getSystemMessages("1001");
		} finally {
			service.destroy();
		}

		assertEquals(2, stored.size());
		SystemMessage json = byContent(stored, "新活动开始");
		assertNotNull(json);
		assertEquals("活动", json.getTitle());
		assertEquals(1, json.getType());
		assertEquals(1, json.getDataType());
		assertEquals("42", json.getDataValue());
		assertEquals(1700000000000L, json.getCreatetime());
		SystemMessage plain = byContent(stored, "开服了");
		assertNotNull(plain);
		assertEquals(0, plain.getType());

		// the recent conversations list the system messages, which show the plain one by its text
		RecentConversationActivity recent = Robolectric.buildActivity(RecentConversationActivity.class).setup().get();
		ListView list = (ListView) recent.findViewById(R.id.listview);
		assertEquals(Arrays.asList("系统消息"), column(list, R.id.showname_tv));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ListView messages = (ListView) AppHost.next(SystemMessageActivity.class).findViewById(R.id.listview);
		List<String> shown = column(messages, R.id.info_title_tv);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("活动", "开服了")));
	}
}
