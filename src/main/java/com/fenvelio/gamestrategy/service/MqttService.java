package com.fenvelio.gamestrategy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送服务: keeps an MQTT connection to tcp://IApiUrl.MQTT_HOST:1883 and subscribes to the push
 * topics the server gave (preference "pushTopics": "exchange routeKey" pairs joined by "$"; the
 * route key is the topic). Each message is a JSON system message
 * ({"msgId","title","content","type","dataType","dataValue","createtime"}; plain text becomes
 * the content of a type 0 message). It is stored for the user's message list, updates the system
 * message conversation (type 2) of the recent conversations, and is shown as a notification that
 * opens what it points to (CommonUtility.mqttMsgType).
 */
public class MqttService extends Service {

	public static final int PORT = 1883;
	private static final long RETRY_DELAY = 30000;

	private MqttClient client;
	private volatile boolean running;
	private Thread connector;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		running = true;
		if (connector == null || !connector.isAlive()) {
			connector = new Thread(new Runnable() {
				@Override
				public void run() {
					connect();
				}
			}, "MqttService");
			connector.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (connector != null) {
			connector.interrupt();
		}
		try {
			if (client != null) {
				if (client.isConnected()) {
					client.disconnect();
				}
				client.close();
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The topics stored by the last push-route request: the route key of each pair.
	 */
	static List<String> readTopics() {
		List<String> topics = new ArrayList<String>();
		String stored = PreferenceUtils.getStringValue("pushTopics", "");
		if (TextUtils.isEmpty(stored)) {
			return topics;
		}
		for (String route : stored.split("\\$")) {
			String topic = route.trim();
			int space = topic.lastIndexOf(' ');
			if (space >= 0) {
				topic = topic.substring(space + 1);
			}
			if (topic.length() > 0 && !topics.contains(topic)) {
				topics.add(topic);
			}
		}
		return topics;
	}

	/**
	 * Connects (or subscribes anew when already connected), retrying every 30 seconds until
	 * it works or the service stops; after that paho reconnects by itself.
	 */
	private void connect() {
		while (running) {
			try {
				if (client == null) {
					client = new MqttClient("tcp://" + IApiUrl.MQTT_HOST + ":" + PORT,
							MqttClient.generateClientId(), new MemoryPersistence());
					client.setCallback(new Callback());
				}
				if (!client.isConnected()) {
					MqttConnectOptions options = new MqttConnectOptions();
					options.setCleanSession(true);
					options.setAutomaticReconnect(true);
					options.setConnectionTimeout(10);
					options.setKeepAliveInterval(60);
					client.connect(options);
				} else {
					subscribe();
				}
				return;
			} catch (MqttException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(RETRY_DELAY);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void subscribe() {
		List<String> topics = readTopics();
		if (topics.isEmpty() || client == null) {
			return;
		}
		try {
			int[] qos = new int[topics.size()];
			for (int i = 0; i < qos.length; i++) {
				qos[i] = 1;
			}
			client.subscribe(topics.toArray(new String[topics.size()]), qos);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores one pushed message and shows it.
	 */
	void handleMessage(String payload) {
		String msgId = "";
		String title = "";
		String content = payload;
		int type = 0;
		int dataType = 0;
		String dataValue = "";
		long createtime = System.currentTimeMillis();
		try {
			JSONObject json = JSON.parseObject(payload);
			if (json != null) {
				msgId = json.getString("msgId");
				title = json.getString("title");
				content = json.getString("content");
				type = json.getIntValue("type");
				dataType = json.getIntValue("dataType");
				dataValue = json.getString("dataValue");
				if (json.getLongValue("createtime") > 0) {
					createtime = json.getLongValue("createtime");
				}
			}
		} catch (Exception e) {
			// Not JSON: the whole text is the message.
		}
		String userId = PreferenceUtils.getStringValue("userId", "");
		ChatMessageDao.getInstance(this).insertLocalMessage(userId, title, content, type, dataType, dataValue,
				createtime);
		RecentConversationDao.getInstance(this).saveConversation(msgId, TextUtils.isEmpty(userId) ? "0" : userId, "0", "",
				"", TextUtils.isEmpty(content) ? title : content, 1, createtime, 2, true, "1", "");
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "0");
		CommonUtility.mqttMsgType(this, type, new Intent(), dataValue, TextUtils.isEmpty(content) ? title : content,
				dataType + "", msgId, false);
	}

	private class Callback implements MqttCallbackExtended {

		@Override
		public void connectComplete(boolean reconnect, String serverURI) {
			subscribe();
		}

		@Override
		public void connectionLost(Throwable cause) {
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			try {
				handleMessage(new String(message.getPayload(), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	}
}
