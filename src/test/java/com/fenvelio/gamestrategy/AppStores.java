package com.fenvelio.gamestrategy;

import android.app.Application;

import com.fenvelio.gamestrategy.constom.window.FloatWindowButton;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.DatabaseHelper;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.data.OfficialGroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.task.AppScanManager;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ClockWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SelectGameAreaWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;
import com.lorbenix.ft.FtManager;

import org.fenvavia.call.TelephoneTool;
import org.fenvavia.ngn.NgnEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Fresh database and preferences for a test: the app's singletons outlive Robolectric's per-test application. */
public final class AppStores {

	public static void reset(Application app) throws Exception {
		clear(DatabaseHelper.class, "instance");
		clear(CacheDao.class, "instance");
		clear(DownloadTaskDao.class, "instance");
		clear(ChatMessageDao.class, "instance");
		clear(GameClockDao.class, "instance");
		clear(FriendDao.class, "instance");
		clear(GroupDao.class, "instance");
		clear(GroupMemberDao.class, "instance");
		clear(RecentConversationDao.class, "instance");
		clear(SpeakerDao.class, "instance");
		clear(OfficialGroupDao.class, "instance");
		clear(FavoriteDao.class, "instance");
		clear(InstalledGameDao.class, "instance");
		clear(AddFriendDao.class, "instance");
		clear(PreferenceUtils.class, "prefs");
		clear(FtManager.class, "mFtInstance"); // the IM core's transfer table, made anew on its next use
		// the app scanner, made anew on its next use (DataService's start): the home screens of earlier tests
		// observe the old one, and their updates at the scan's end would run in this test
		clear(AppScanManager.class, "instance");
		CacheDao.init(app);
		DownloadTaskDao.init(app);
		GameClockDao.init(app);
		FriendDao.init(app);
		GroupDao.init(app);
		GroupMemberDao.init(app);
		FavoriteDao.init(app);
		InstalledGameDao.init(app);
		PreferenceUtils.getInstance(app);
	}

	/** Signs the user in, as the preferences of a signed-in session have it. */
	public static void signIn(String userId) {
		PreferenceUtils.setBooleanValue("hasLogin", true);
		PreferenceUtils.setStringValue("userId", userId);
	}

	/** The SIP singletons, made anew on their next use: they outlive Robolectric's per-test application. */
	public static void resetSip() throws Exception {
		clear(TelephoneTool.class, "callTool");
		clear(NgnEngine.class, "sInstance");
	}

	/** No floating window open: the window managers keep their views and the system's WindowManager in statics. */
	public static void resetWindows() throws Exception {
		// an earlier test's float button stays a listener of the process-wide notify center
		Field button = GuideWindowManager.class.getDeclaredField("smallWindow");
		button.setAccessible(true);
		if (button.get(null) != null) {
			((FloatWindowButton) button.get(null)).unregisterNotifies();
		}
		Class<?>[] managers = { GuideWindowManager.class, MessageWindowManager.class, CircleWindowManager.class,
				ClockWindowManager.class, FriendsWindowManager.class, OfficalGroupWindowManager.class,
				SelectGameAreaWindowManager.class, SetWindowManager.class, ShowEmotionOrPicWindowManager.class,
				SpeakWindowManager.class };
		for (Class<?> c : managers) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				if (f.get(null) instanceof Collection) {
					((Collection<?>) f.get(null)).clear();
				} else if (f.getType() == boolean.class) {
					f.setBoolean(null, false);
				} else if (!f.getType().isPrimitive()) {
					f.set(null, null);
				}
			}
		}
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
