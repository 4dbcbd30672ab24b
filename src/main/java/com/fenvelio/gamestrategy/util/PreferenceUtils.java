/*
 * Wraps a single SharedPreferences file, "xyou_prefs", in static methods. getInstance creates it
 * lazily. Every getter and setter uses the static prefs, so getInstance must run first, or the
 * call throws NullPointerException. Each setter commits synchronously, one key per call. The user
 * profile is mapped field by field to fixed keys, with themes stored as a JSON array string. A
 * device id is kept in a separate file on the storage path.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.bean.Theme;
import com.fenvelio.gamestrategy.bean.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtils {
	/**
	 * Set once by getInstance and kept for the life of the process.
	 */
	private static SharedPreferences prefs = null;

	public static boolean getBooleanValue(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Joins the file's lines with no separator, so "ab\ncd" reads back as "abcd". A missing file
	 * or any read error returns "" or the text read so far.
	 */
	public static String getDeviceId(Context context) {
		String readResult = "";
		try {
			File fi = new File(SdCardPathUtils.getRealCanUseSDcard(context)
					+ "/android/data/catch/xyou.dat");
			InputStreamReader isr = new InputStreamReader(new FileInputStream(fi), "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String Result = "";
			while ((Result = br.readLine()) != null) {
				readResult = readResult + Result;
			}
			return readResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readResult;
	}

	/**
	 * Only the first context passed in is used. Later calls return the same instance.
	 */
	public static SharedPreferences getInstance(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("xyou_prefs",
					Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static int getIntValue(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public static String getLogoUrl() {
		return getStringValue("appLogoUrl", "");
	}

	public static long getLongValue(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}
	
	/**
	 * The key is byUid + "*and*" + uid. It is ordered, so (a, b) and (b, a) are separate counters.
	 * A missing key gives 0.
	 */
	public static int getOneChatUnreadNum(String byUid, String uid) {
		return prefs.getInt(byUid + "*and*" + uid, 0);
	}

	public static String getStringValue(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	/**
	 * Builds [{"id":..,"url":..}, ...]. A null or empty list gives "". A JSONException mid-loop
	 * still returns the entries added so far.
	 */
	private static String getThemeJson(UserInfo user) {
		String json = "";
		List<Theme> list = user.getThemes();
		if(list != null && list.size() > 0) {
			JSONArray jsonArr = new JSONArray();
			JSONObject themeJson = null;
			try {
				for(int i = 0; i < list.size(); i++) {
					Theme theme = list.get(i);
					themeJson = new JSONObject();
					themeJson.put("id", theme.getId());
					themeJson.put("url", theme.getBackgroundUrl());
					jsonArr.put(themeJson);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			json = jsonArr.toString();
		}
		return json;
	}
	
	/**
	 * Reverses getThemeJson. "" gives an empty list. On a JSON error, the themes parsed before it
	 * are returned.
	 */
	private static ArrayList<Theme> getThemeList(String json) {
		ArrayList<Theme> list = new ArrayList<Theme>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONArray jsonArr = new JSONArray(json);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject themeJson = jsonArr.getJSONObject(i);
					Theme theme = new Theme();
					theme.setId(themeJson.getInt("id"));
					theme.setBackgroundUrl(themeJson.getString("url"));
					list.add(theme);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The keys must match those written by setUserValue. Missing keys give "" or 0, and hasLogin
	 * gives false. The stored password is not read back.
	 */
	public static UserInfo getUserValue() {
		UserInfo user = new UserInfo();
		user.setLoginName(prefs.getString("userName", ""));
		user.setHasLogin(prefs.getBoolean("hasLogin", false));
		user.setPhoto(prefs.getString("photoUrl", ""));
		user.setNickname(prefs.getString("nickName", ""));
		user.setSex(prefs.getString("sex", ""));
		user.setBirthday(prefs.getString("birthday", ""));
		user.setId(prefs.getString("userId", ""));
		user.setExp(prefs.getInt("exp",0));
		user.setLevel(prefs.getString("level",""));
		user.setElevel(prefs.getString("elevel",""));
		user.setSignature(prefs.getString("signature",""));
		user.setScore(prefs.getInt("score",0));
		user.setInvitecode(prefs.getString("invitecode",""));
		user.setIsPerfect(prefs.getInt("perfect",0));
		user.setInvite(prefs.getInt("invite",0));
		user.setSignInDays(prefs.getInt("signInDays",0));
		user.setIsSignIn(prefs.getInt("isSignIn",0));
		user.setFreeDraw(prefs.getInt("freeDraw",0));
		user.setSignTime(prefs.getString("signTime", ""));
		user.setMobile(prefs.getString("mobileNumber", ""));
		user.setEmail(prefs.getString("email", ""));
		user.setProvince(prefs.getString("province", ""));
		user.setCity(prefs.getString("city", ""));
		user.setThemes(getThemeList(prefs.getString("theme", "")));
		user.setForbidden(prefs.getInt("forbidden",0));
		return user;
	}

	/**
	 * Writes to the same path that getDeviceId reads.
	 */
	public static void saveFile(Context context, String content) {
		try {
			String newFileName = SdCardPathUtils
					.getRealCanUseSDcard(context)
					+ "/android/data/catch/xyou.dat";

			File file = new File(newFileName);
			// Creates the parent directories before the file, so the first write works on an empty
			// card.
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			// Opened without append, so each call replaces the whole file.
			FileOutputStream fout = new FileOutputStream(file);
			// getBytes() uses the platform default charset, while getDeviceId decodes UTF-8.
			byte[] b = content.getBytes();
			fout.write(b);
			fout.close();
			fout = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The setters each commit one key. Use setUserValue to write the profile as a single commit.
	 */
	public static void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setIntValue(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setLogoUrl(String logoUrl) {
		setStringValue("appLogoUrl", logoUrl);
	}

	public static void setLongValue(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * With on true, the counter is reset to 0. Otherwise it goes up by one, for example from 2 to
	 * 3. The read and the write are separate commits.
	 */
	public static void setOneChatUnreadNum(boolean on, String byUid,
			String uid) {
		if (on) {
			PreferenceUtils.setIntValue(byUid + "*and*" + uid, 0);
		} else {
			int nn = PreferenceUtils.getOneChatUnreadNum(byUid, uid);
			PreferenceUtils.setIntValue(byUid + "*and*" + uid, ++nn);
		}
	}

	public static void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Writes all profile fields and the password in one commit. Themes go in as the JSON from
	 * getThemeJson.
	 */
	public static void setUserValue(UserInfo user, String password, boolean hasLogin) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("hasLogin", hasLogin);
		editor.putString("userName", user.getLoginName());
		editor.putString("password", password);

		editor.putString("photoUrl", user.getPhoto());
		editor.putString("nickName", user.getNickname());
		editor.putString("sex", user.getSex());
		editor.putString("birthday", user.getBirthday());
		editor.putString("userId", user.getId());
		editor.putInt("exp", user.getExp());
		editor.putString("level", user.getLevel());
		editor.putString("elevel", user.getElevel());
		editor.putString("signature", user.getSignature());
		editor.putInt("score", user.getScore());
		editor.putString("invitecode", user.getInvitecode());
		editor.putInt("perfect", user.getIsPerfect());
		editor.putInt("invite", user.getInvite());
		editor.putInt("signInDays", user.getSignInDays());
		editor.putInt("isSignIn", user.getIsSignIn());
		editor.putInt("freeDraw", user.getFreeDraw());
		editor.putString("signTime", user.getSignTime());
		editor.putString("mobileNumber", user.getMobile());
		editor.putString("email", user.getEmail());
		editor.putString("province", user.getProvince());
		editor.putString("city", user.getCity());
		editor.putString("theme", getThemeJson(user));
		editor.putInt("forbidden", user.getForbidden());
		editor.commit();
	}
}
