package com.fenvelio.gamestrategy;

import android.app.Application;

import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.DatabaseHelper;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.lang.reflect.Field;

/** Fresh database and preferences for a test: the app's singletons outlive Robolectric's per-test application. */
public final class AppStores {

	public static void reset(Application app) throws Exception {
		clear(DatabaseHelper.class, "instance");
		clear(CacheDao.class, "instance");
		clear(DownloadTaskDao.class, "instance");
		clear(ChatMessageDao.class, "instance");
		clear(FavoriteDao.class, "instance");
		clear(PreferenceUtils.class, "prefs");
		CacheDao.init(app);
		DownloadTaskDao.init(app);
		FavoriteDao.init(app);
		PreferenceUtils.getInstance(app);
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
