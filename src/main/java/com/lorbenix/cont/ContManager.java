/*
 * Keeps the signed-in user's contact groups and members in memory and in a local database, fetches
 * them from the cloud through JniFunction calls, and handles the replies that arrive through the
 * three public contProcJni*Data dispatchers. A sync starts with contGroupGet. procGroupCnt reads
 * the totals and sends paged group and member requests, procGroupData and procMemberData fill the
 * two maps, and once the last pending member page arrives the database is wiped and rewritten from
 * those maps. Add-friend requests and results, presence changes and detail replies update the
 * database and are broadcast as intents limited to this app's package. setMyNumber should be
 * called before any request, since each request sends m_myNum as "usernumb".
 */
package com.lorbenix.cont;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbenix.im.ImDbManager;
import com.lorbenix.jni.service.impl.JniFuncConst;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContManager {

	private static String TAG = "ContManager";
	/**
	 * Created on the first getInstance call and reused afterwards, so only the Context given on
	 * that first call is kept.
	 */
	private static ContManager mInstance = null;
	/**
	 * Static and shared by every request body; it stays empty until setMyNumber is called.
	 */
	private static String m_myNum = "";

	// number_groupid_grouptype: membinfo
	private HashMap<String, ContMembParam> mMapMembInfo;
	// groupid_grouptype: groupinfo, 0-公共组、1-私有组
	private HashMap<String, ContGroupParam> mMapGrpInfo;
	/**
	 * Holds the still-pending member page requests. Each key is the positive value returned by
	 * contGroupGetMemb for a key-0 request, compared later with the response's getSeq(). The value
	 * "tmp" is never read. When the map empties after a removal, procMemberData saves everything.
	 */
	private HashMap<String, String> mMapReqResp;
	/**
	 * Filled by procMembAddReq with each incoming add request, keyed by the requester's number, so
	 * a repeated number replaces the earlier entry.
	 */
	private HashMap<String, ContMembParam> mMapAddMemb;
	/**
	 * These four totals are set by procGroupCnt and keep their previous value when the reply lacks
	 * the matching key.
	 */
	private int pubGrpCnt = 0;
	private int pubMembCnt = 0;
	private int prvGrpCnt = 0;
	private int prvMembCnt = 0;
	private ImDbManager mdbManager = null;
	private Context mContext;
	/**
	 * Page size for both group and member requests.
	 */
	private final int MAX_GP_CNT = 8;

	/**
	 * 单例
	 */
	private ContManager(Context ctx) {
		// The maps are created before the database is read, so the loops below can fill them with
		// the last saved contacts.
		mMapGrpInfo = new HashMap<String, ContGroupParam>();
		mMapMembInfo = new HashMap<String, ContMembParam>();
		mMapReqResp = new HashMap<String, String>();
		mMapAddMemb = new HashMap<String, ContMembParam>();

		//初始化数据库对象
		if (null == mdbManager) mdbManager = new ImDbManager(ctx);
		//初始化上下文对象
		if (ctx != null) mContext = ctx;

		//在内存中初保存数据库中的组信息
		ArrayList<ContGroupParam> groups = mdbManager.dbContGrpGet();
		// Group keys take the form id_type, so group 3 of type 1 becomes "3_1". A later row with
		// the same key replaces the earlier one.
		for (int i = 0; groups != null && i < groups.size(); i++) {
			ContGroupParam cgp = groups.get(i);
			if (mMapGrpInfo != null) {
				mMapGrpInfo.put("" + cgp.getID() + "_" + cgp.getType(), cgp);
			}
		}
		Log.i(TAG, "load from db, cont group cnt:" + mMapGrpInfo.size());

		//在内存中保存数据库中的联系人信息
		ArrayList<ContMembParam> membLst = mdbManager.dbContMembGet();
		// Member keys take the form number_groupid_grouptype, for example "1001_3_1", so one
		// number can appear once per group.
		for (int i = 0; membLst != null && i < membLst.size(); i++) {
			ContMembParam cmp = membLst.get(i);
			if (mMapMembInfo != null) {
				mMapMembInfo.put("" + cmp.getNumb() + "_" + cmp.getGrpID()
						+ "_" + cmp.getGrpType(), cmp);
			}
		}
		Log.i(TAG, "load from db, cont memb cnt:" + mMapMembInfo.size());
	}

	/**
	 * 获取联系人添加请求事件
	 * 
	 * @param params
	 */
	private void boardMembAddReq(ContMembAddReqArgs params) {
		// 广播联系人添加请求事件
		Intent intent = new Intent(ContMembAddReqArgs.ACTION_EVENT_ARGS);
		// setPackage restricts delivery to receivers in this app. Without a context the event is
		// dropped and only logged, and the other two broadcast helpers behave the same way.
		intent.putExtra(ContMembAddReqArgs.IM_EVENT_ARGS, params);
		if (mContext != null) {
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		} else {
			Log.e(TAG, "context is null, send memb add req event failed");
		}
	}

	/**
	 * 获取联系人添加结果事件
	 * 
	 * @param params
	 */
	private void boardMembAddResult(ContMembAddResultArgs params) {
		// 广播联系人添加响应事件
		Intent intent = new Intent(ContMembAddResultArgs.ACTION_EVENT_ARGS);
		intent.putExtra(ContMembAddResultArgs.IM_EVENT_ARGS, params);
		if (mContext != null) {
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		} else {
			Log.e(TAG, "context is null, send memb add req event failed");
		}
	}

	/**
	 * 联系人在线状态变更事件
	 * 
	 * @param params
	 */
	private void boardMembOnOffLine(ContMembOnOffNtfArgs params) {
		// 广播联系人在线状态变更事件
		Intent intent = new Intent(ContMembOnOffNtfArgs.ACTION_EVENT_ARGS);
		intent.putExtra(ContMembOnOffNtfArgs.IM_EVENT_ARGS, params);
		if (mContext != null) {
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		} else {
			Log.e(TAG, "context is null, send memb onoffline event failed");
		}
	}

	/**
	 * 解析用户的详细资料
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int contProcMembDetail(JniParam jnidata, Context ctx) {
		String body;// 保存从cloud发来的信息
		int ret = 0;// 返回值

		// 首先要判断jnidata是不是为空
		if (jnidata == null) {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		} else {
			JSONObject json = null;// 保存JNI body信息

			// If the body is not valid JSON or lacks any of the three fields, the exception is
			// caught and ret stays 0 with nothing updated.
			body = jnidata.getBody();// 获取body
			try {
				json = new JSONObject(body);// 转成json数据,给字符串赋值

				// 定义相关字符串
				String numb, nike, headurl;

				if (json != null) {// json有数据，即如果判断信息为正常信息,则继续
					// 获取我需要的值
					numb = json.getString("usernumb");
					nike = json.getString("nickname");
					headurl = json.getString("headportraitdownload");
					// 解析完毕
					// 更新数据到数据表,需要查询该用户之前的数据，与之合并

					// 根据用户ID查数据
					ContMembParam memb = mdbManager.dbContMembGetByID(numb,
							true);

					// 判断之前是否存在数据,若有，则更新
					if (memb == null) {
						Log.e(TAG, "get user from db, failed:" + numb);
						// Details for a number with no stored row are dropped rather than
						// inserted, so the row must already exist, as inserted by the add paths
						// before they call reqMembDetailInfo.
						ret = -2;
					} else {
						memb.setNike(nike);
						// The nickname is written to both the nickname and the note fields,
						// replacing the placeholder values set at insert time.
						memb.setNote(nike);
						memb.setHeadUrl(headurl);

						mdbManager.dbContMembUpdateInfo(numb, memb);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 用户在线状态变更通知
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int contProcMembOnOffLine(JniParam jnidata, Context ctx) {
		// 首先要判断jnidata是不是为空
		int ret = 0;
		if (jnidata == null) {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		} else {
			// The acknowledgement to the server is sent before the body is parsed, so it goes out
			// even when the body is malformed.
			try {
				// 回复在线状态变更通知
				JniFunction.secuFriendsStatusNtfAnswer(jnidata.getResult(), "");

				JSONObject json = new JSONObject(jnidata.getBody());
				String user = json.getString("username");
				int status = json.getInt("status");

				// A status of 0 is logged as offline and any other value as online. The raw value
				// is passed on unchanged.
				Log.i(TAG, "memb " + user + (status == 0 ? " offline" : " online") + ",state:" + status);

				// 广播联系人状态
				ContMembOnOffNtfArgs params = new ContMembOnOffNtfArgs(user,
						status);
				// The broadcast goes out before the database row is updated.
				boardMembOnOffLine(params);

				// 更新数据库
				mdbManager.dbContMembUpdateState(user, status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 
	 * 获取联系人单例
	 * 
	 * @return
	 */
	public static ContManager getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new ContManager(ctx);
		}
		return mInstance;
	}

	/**
	 * 
	 * 获取联系人信息
	 * 
	 * @param groupType
	 *            组类型
	 * @param key
	 *            查询关键字
	 * @param from_index
	 *            起始索引
	 * @param to_index
	 *            终止索引
	 */
	private void getRequestContactParam(int groupType, int key, int from_index,
			int to_index) {
		try {
			JSONObject json = new JSONObject();
			json.put("usernumb", m_myNum);
			json.put("type", groupType);
			json.put("key", key);
			json.put("startindex", from_index);
			json.put("endindex", to_index);
			int ret = JniFunction.contGroupGetMemb(json.toString());
			// Only key-0 page requests with a positive return are tracked. A failed send (ret <=
			// 0) is never waited for, and the key-1 request from procMemberData cannot trigger
			// another save.
			if (ret > 0 && key == 0) {
				mMapReqResp.put("" + ret, "tmp"); // 之后会从这个mMapReqResp里面删除key,记录发送出去的查找联系人请求条目
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 获取组信息在body中组装json
	 * 
	 * @param type
	 * @param key
	 * @param from_index
	 * @param to_index
	 * 
	 */
	private void getRequestGroupParam(int type, int key, int from_index,
			int to_index) {
		try {
			JSONObject json = new JSONObject();
			json.put("usernumb", m_myNum);
			// Group requests use "grouptype" while member requests use "type" for the same 0/1
			// value.
			json.put("grouptype", type);// grouptype(0:public,1:private)
			json.put("key", key);
			json.put("startindex", from_index);
			json.put("endindex", to_index);
			// The return value is not tracked, so group pages that arrive after the member save
			// live only in memory until the next save.
			JniFunction.contGroupGetInfo(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析获取联系人分组count的json
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int procGroupCnt(JniParam jnidata, Context ctx) {
		// 首先要判断jnidata是不是为空
		int ret = 0;
		if (jnidata == null) {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		} else {
			// With a non-zero result the method returns 0 without sending any follow-up request.
			if (jnidata.getResult() == 0) {// 只有响应信息正常的时候下一步才获取信息
				try {
					JSONObject json = new JSONObject(jnidata.getBody());

					// 获取相应组的个数
					if (json.has("publicgrouptotal"))
						pubGrpCnt = json.getInt("publicgrouptotal");
					if (json.has("publicmembertotal"))
						pubMembCnt = json.getInt("publicmembertotal");
					if (json.has("privategrouptotal"))
						prvGrpCnt = json.getInt("privategrouptotal");
					if (json.has("privatemembertotal"))
						prvMembCnt = json.getInt("privatemembertotal");

					// 获取组信息、成员信息
					reqGroupInfo(pubGrpCnt, 0);// 公有组分组信息
					reqGroupInfo(prvGrpCnt, 1);// 私有组分组信息

					// 获取组信息,用户信息
					reqGroupMember(pubMembCnt, 0);// 公有组分组成员信息
					// Group and member requests are sent in this order. If both member totals are
					// 0, nothing is recorded in mMapReqResp, so procMemberData never saves and the
					// database keeps its old contents.
					reqGroupMember(prvMembCnt, 1);// 私有组分组成员信息

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 解析获取联系人分组信息的json
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int procGroupData(JniParam jnidata, Context ctx) {
		// 首先要判断jnidata是不是为空
		Log.i(TAG, "parse group data in");
		int ret = 0;
		if (jnidata == null) {
			Log.e(TAG, "input param is null");
			ret = -1;
		} else {
			JSONObject json;
			if (jnidata.getResult() == 0) { // 只有响应信息正常的时候下一步才获取信息
				try {
					json = new JSONObject(jnidata.getBody());
					String group_name;
					JSONArray group_json;
					// A missing "groups" key throws JSONException, which is caught. Groups already
					// stored from earlier array elements stay in the map, and ret remains 0.
					group_json = json.getJSONArray("groups");
					if (group_json == null) {
						Log.w(TAG, "get groups failed:" + jnidata.getBody());
					} else {
						for (int i = 0; i < group_json.length(); i++) {
							// 获取每个组的信息
							JSONObject filed_json = group_json.getJSONObject(i);

							// 该组数据
							group_name = filed_json.getString("groupname");
							int group_id = filed_json.getInt("groupid");
							int grp_type = filed_json.getInt("grouptype");
							int grp_cnt = filed_json.getInt("groupmembernum");

							// 以组ID_组类型为KEY存入内存
							if (mMapGrpInfo != null) {
								// Each group replaces any entry with the same id_type key. Entries
								// are never removed here.
								mMapGrpInfo
										.put("" + group_id + "_" + grp_type,
												new ContGroupParam("" + group_id, group_name, grp_type, grp_cnt));
							} else {
								Log.w(TAG, "mapGroupinfo is null, why?");
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.w(TAG, "parse group info, but result not ok, ret:" + jnidata.getResult());
				// A non-zero result is reported as -2. The map is left untouched.
				ret = -2;
			}
		}
		return ret;
	}

	/**
	 * 处理用户添加请求事件
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int procMembAddReq(JniParam jnidata, Context ctx) {
		Log.i(TAG, "recv memb add req in");
		int ret = 0;
		if (jnidata == null) {
			Log.e(TAG, "param is null");
			ret = -1;
		} else {
			// 向服务器回应
			JniFunction.contMembAddAnswer(jnidata.getResult(),
					jnidata.getBody());

			// The answer to the server (contMembAddAnswer, above) echoes the incoming result and
			// body before anything is parsed. Fields missing below default to "" or 0.
			JSONObject json;
			try {
				json = new JSONObject(jnidata.getBody());
				String memb_num = "";
				String user_name = "";
				if (json.has("usernumb"))
					memb_num = json.getString("usernumb");
				if (json.has("username"))
					user_name = json.getString("username");

				int status = 0;
				if (json.has("status"))
					status = json.getInt("status");

				int add_type = 0;
				if (json.has("addtype"))
					add_type = json.getInt("addtype");

				// 组装数据库参数
				ContMembParam memb = new ContMembParam(memb_num, user_name, user_name, "1", 1, status, 0,"", "");
				
				// Only add_type 1 inserts the member into group "1" of type 1 at once and asks for
				// its details. Other values are only kept in mMapAddMemb and broadcast, and the
				// public contMembAddAnswer inserts on acceptance.
				if (add_type == 1) {
					// 直接添加
					mdbManager.dbContMembInsert(memb);
					reqMembDetailInfo(memb_num);
				}
				mMapAddMemb.put(memb_num, memb);

				// 向界面通知添加事件回调
				ContMembAddReqArgs args = new ContMembAddReqArgs(memb_num,user_name, status, add_type);
				boardMembAddReq(args);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 处理添加结果事件请求
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int procMembAddResult(JniParam jnidata, Context ctx) {
		Log.i(TAG, "recv memb add result in");
		int ret = 0;
		if (jnidata == null) {
			Log.e(TAG, "param is null");
			ret = -1;
		} else {
			JSONObject json;
			try {
				json = new JSONObject(jnidata.getBody());
				String memb_num = "";
				String user_name = "";
				if (json.has("usernumb"))
					memb_num = json.getString("usernumb");
				if (json.has("username"))
					user_name = json.getString("username");

				int status = 0;
				if (json.has("status"))
					status = json.getInt("status");

				int result = 0;
				if (json.has("result"))
					result = json.getInt("result");

				// 向界面通知添加事件回调
				ContMembAddResultArgs args = new ContMembAddResultArgs(memb_num,
						user_name, status, result);
				// Receivers are told of the result before the server reply and the database
				// insert.
				boardMembAddResult(args);

				// 向服务器回应
				JSONObject reply_json = new JSONObject();
				reply_json.put("usernumb", memb_num);
				reply_json.put("contactnumb", m_myNum);
				// The reply is sent after the UI broadcast and before the database insert. It
				// fails only if building reply_json throws.
				JniFunction.contMembAddReplyAnswer(jnidata.getResult(),reply_json.toString());

				// 如果对方同意添加则添加到数据库
				if (result == 1) {
					// Any result other than 1 inserts nothing. An accepted contact gets the same
					// defaults as in the other add paths: its name as note, group "1", type 1.
					ContMembParam memb = new ContMembParam(memb_num, user_name, user_name, "1", 1,status, 0, "", "");
					mdbManager.dbContMembInsert(memb);
					// The detail reply returns through contProcJniPersData to contProcMembDetail,
					// which fills in the nickname and head URL of the row inserted just above.
					reqMembDetailInfo(memb_num);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 解析获取联系人分组成员的json
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	private int procMemberData(JniParam jnidata, Context ctx) {
		Log.i(TAG, "parse member data in");
		// 首先要判断jnidata是不是为空
		int ret = 0;
		if (jnidata == null) {
			Log.e(TAG, "parse member data, bur param is null");
			ret = -1;
		} else {
			if (jnidata.getResult() == 0) {
				JSONObject json; // json键值对
				JSONObject body;// 第一步先获取body

				try {
					body = new JSONObject(jnidata.getBody());
					JSONArray member_json = null;
					if (body.has("members")) {
						member_json = body.getJSONArray("members");// 第一步获取成员列表，即：包含成员信息的json数组
					}
					int i = 0;
					// If any member entry lacks a field, the JSONException skips the rest of the
					// page and also the removal of its sequence entry. That entry then stays
					// pending, so mMapReqResp never empties and no save runs.
					while (member_json != null && i < member_json.length()) {
						// 第二步获取成员列表，即：包含成员信息的json数组
						json = member_json.getJSONObject(i);

						// 该组成员数据
						String memb_num = json.getString("number");
						String username = json.getString("nickname");
						String note = json.getString("note");
						int group_id = json.getInt("groupid");
						int group_type = json.getInt("grouptype");
						int status = json.getInt("status");
						int terminal_type = json.getInt("terminaltype");
						String head_portrait_download = json.getString("headportraitdownload");

						// 组装数据库参数
						ContMembParam memb = new ContMembParam(memb_num, username,note, String.valueOf(group_id), group_type, status,
								terminal_type, head_portrait_download, "");
						if (mMapMembInfo != null) {
							// A member already held under the same number_groupid_grouptype key is
							// replaced.
							mMapMembInfo.put("" + memb_num + "_" + group_id + "_" + group_type, memb);
						} else {
							Log.w(TAG, "mapMembinfo is null, why?");
						}
						i++;// 每循环一次，才+++
					}
					// The entry for this response's sequence number is removed after the members
					// are read, even when none were sent. Only a response that was still pending
					// can lead to the database save below.
					boolean wasPending = mMapReqResp.remove(String.valueOf(jnidata.getSeq())) != null;
					// 判断是不是全部发送过去并且收到过来了！
					if (wasPending && mMapReqResp.size() < 1) {
						getRequestContactParam(1, 1, 1, 1); // key=1 的请求不记录到 mMapReqResp
						Log.i(TAG, "get contact info end, grp total:"
								+ mMapGrpInfo.size());
						// 保存分组信息
						mdbManager.dbContAllClean();
						// dbContAllClean runs first, so after these loops the database mirrors the
						// two in-memory maps, including entries loaded at construction that the
						// server no longer sent.
						for (String key : mMapGrpInfo.keySet()) {
							ContGroupParam grp = mMapGrpInfo.get(key);
							mdbManager.dbContGrpInsert(grp);
						}

						// 保存联系人信息
						Log.i(TAG, "get contact info end, memb total:"
								+ mMapMembInfo.size());
						for (String key : mMapMembInfo.keySet()) {
							ContMembParam cmp = mMapMembInfo.get(key);
							mdbManager.dbContMembInsert(cmp);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.w(TAG, "parse member info, but result not ok, ret:" + jnidata.getResult());
				ret = -2;
			}
		}
		return ret;
	}

	/**
	 * 配置并且发出获取组信息请求
	 * 
	 * @param grp_cnt
	 * @param grp_type
	 */
	private void reqGroupInfo(int grp_cnt, int grp_type) {
		Log.i(TAG, "get group info, group cnt:" + grp_cnt + ",groupType:"
				+ grp_type);
		try {
			if (grp_cnt > 0) {
				// With eight or fewer groups, one page is requested with an end of grp_cnt-1, for
				// example 5 groups gives (0,4).
				if (grp_cnt <= MAX_GP_CNT) {
					getRequestGroupParam(grp_type, 0, 0, grp_cnt - 1);
				}else if (grp_cnt > MAX_GP_CNT) {
					int i = 0;
					// Above eight groups, the pages use ends of (i+1)*8 and then grp_cnt. For
					// example, 20 groups gives (0,8), (8,16) and then a remainder page (16,20),
					// while 16 groups gives only the first two.
					for (; i < (grp_cnt / MAX_GP_CNT); i++) {
						// 每次请求8个
						getRequestGroupParam(grp_type, 0, i * MAX_GP_CNT,(i + 1) * MAX_GP_CNT);
					}
					if ((grp_cnt % MAX_GP_CNT) != 0) {
						getRequestGroupParam(grp_type, 0, i * MAX_GP_CNT,grp_cnt);
					}
				}
			} else {
				Log.i(TAG, "there has no contact group");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取联系人成员
	 * 
	 * @param memb_cnt
	 * @param grp_type
	 */
	private void reqGroupMember(int memb_cnt, int grp_type) {
		Log.i(TAG, "get group info, group cnt:" + memb_cnt + ",groupType:"
				+ grp_type);
		try {
			if (memb_cnt > 0) {
				int i = 0;
				// Pages use inclusive ends. For example, 20 members gives (0,7), (8,15) and
				// (16,19), and each page is added to mMapReqResp when its send returns a positive
				// value.
				for (; i < memb_cnt / MAX_GP_CNT; i++) {
					getRequestContactParam(grp_type, 0, i * MAX_GP_CNT,
							(i + 1) * MAX_GP_CNT - 1);
				}
				if ((memb_cnt % MAX_GP_CNT) != 0) {
					getRequestContactParam(grp_type, 0, i * MAX_GP_CNT,
							memb_cnt - 1);
				}
			} else {
				if (grp_type == 0) {
					Log.i(TAG, "公共组当前无联系人");
				} else if (grp_type == 1) {
					Log.i(TAG, "私有组当前无联系人");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求联系人详细信息
	 * 
	 * @param usernumb
	 * @return
	 */
	private int reqMembDetailInfo(String usernumb) {
		int ret;
		// length() is never negative, so only null is rejected here and an empty string goes on to
		// the request.
		if (usernumb == null || usernumb.length() < 0) {
			ret = -1;
			Log.w(TAG, "add member, but membid is null");
		} else {
			JSONObject json = new JSONObject();// 第一步先组装json
			try {
				int i = 0;
				json.put("usernumb", usernumb);
				JSONArray array = new JSONArray();
				String[] config_fields = { "headportraitdownload","headportraitdownload", "realname", "nickname", "cellphone","sex", "age", "birthday", "signature", "email","address", "company", "university" };
				for (; i < config_fields.length; i++) {
					array.put(config_fields[i]);
				}
				json.put("configinfo", array);
			} catch (JSONException e) {
				ret = -2;
				e.printStackTrace();
				Log.w(TAG, "build json failed");
				return ret;
			}

			// 第二步发出请求
			ret = JniFunction.persGetMyInfo(json.toString());

			// 处理请求回应和数据
			if (ret < 0) {
				// The result is -1 for null input, -2 when building the JSON fails, and otherwise
				// whatever persGetMyInfo returns, negative values being logged.
				Log.w(TAG, "get memb detal info failed, ret:" + ret);
			}
		}
		return ret;
	}

	/**
	 * 设置我自己的号码
	 * 
	 * @param number
	 */
	public static void setMyNumber(String number) {
		// Being static, the number applies to the single instance and to any later one. Requests
		// built before this call send an empty number.
		m_myNum = number;
		Log.i(TAG, "set my num:" + number);
	}

	/**
	 * 向cloud请求获取联系人的grp数量
	 * 
	 * @return ret
	 */
	public int contGroupGet() {
		JSONObject json = new JSONObject();
		try {
			json.put("usernumb", m_myNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The value returned is only the send result. The totals arrive later as
		// CONT_GROUP_CNT_GET_RESP and are handled by procGroupCnt.
		return JniFunction.contGroupGetCnt(json.toString());
	}

	/**
	 * 取得联系人分组信息
	 * 
	 * @return
	 */
	public ArrayList<ContGroupParam> contGroupInfoGet() {
		// Reads the database rather than mMapGrpInfo, so it reflects the last completed save or
		// insert.
		return mdbManager.dbContGrpGet();
	}

	/**
	 * 发起用户加好友响应
	 * 
	 * @param userNumb
	 * @param accept
	 * @param groupId
	 * @return
	 */
	public int contMembAddAnswer(String userNumb, boolean accept, int groupId) {
		int iret;
		if (userNumb == null || userNumb.length() < 0) {
			iret = -1;
			Log.w(TAG, "add member, but membid is null");
		} else {
			JSONObject json = new JSONObject();// 第一步先组装json
			try {
				json.put("usernumb", m_myNum);
				json.put("contactnumb", userNumb);
				// A groupId below 1 is sent as 1. The result is sent as 1 to accept and 2 to
				// reject.
				if (groupId < 1) {
					groupId = 1;
				}

				json.put("groupid", groupId);
				json.put("result", accept ? 1 : 2);// 1: accept,2:reject
			} catch (JSONException e) {
				iret = -2;
				e.printStackTrace();
				Log.w(TAG, "build json failed, and member failed");
				return iret;
			}

			// 第二步发出请求
			iret = JniFunction.contMembAddReply(json.toString());
			// 处理请求回应和数据
			if (iret < 0) {
				Log.w(TAG, "add member reply failed, ret:" + iret);
			}

			// 如果同意添加则添加到数据库
			if (accept) {
				// The insert runs whenever accept is true, even if the reply failed (iret < 0).
				// The number stands in as nickname and note until contProcMembDetail overwrites
				// them.
				ContMembParam memb = new ContMembParam(userNumb, userNumb,userNumb, "1", 1, 0,0, "", "");
				mdbManager.dbContMembInsert(memb);
				reqMembDetailInfo(userNumb);
			}
		}
		return iret;
	}

	/**
	 * 发起用户加好友请求
	 * 
	 * @param userNumb
	 * @param groupId
	 * @return
	 */
	public int contMembAddReq(String userNumb, int groupId) {
		int iret;
		if (userNumb == null || userNumb.length() < 0) {
			iret = -1;
			Log.w(TAG, "add member, but membid is null");
		} else {
			JSONObject json = new JSONObject();// 第一步先组装json
			try {
				json.put("usernumb", m_myNum);
				json.put("contactnumb", userNumb);
				// A groupId below 1 is sent as 1. Nothing is stored here, because the contact is
				// inserted only when procMembAddResult sees result 1.
				if (groupId < 1) {
					groupId = 1;
				}

				json.put("groupid", groupId);
			} catch (JSONException e) {
				iret = -2;
				e.printStackTrace();
				Log.w(TAG, "build json failed, and member failed");
				return iret;
			}

			// 第二步发出请求
			iret = JniFunction.contMembAdd(json.toString());
			// 处理请求回应和数据
			if (iret < 0) {
				Log.w(TAG, "add member failed, ret:" + iret);
			}
		}
		return iret;
	}

	/**
	 * 
	 * Description: 从数据库中获取联系人列表
	 * 
	 */
	public ArrayList<ContMembParam> contMemberGetAll() {
		// Reads the database, not mMapMembInfo.
		return mdbManager.dbContMembGet();
	}

	/**
	 * jni回调—联系人
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	public int contProcJniContData(JniParam jnidata, Context ctx) {
		int ret = 0;
		if (jnidata != null) {
			Log.i(TAG, "cont_proc_jni_cont:" + jnidata.getCmdType() + ","
					+ jnidata.getResult() + "," + jnidata.getBody());
			int type = jnidata.getCmdType();
			// Each command type is routed to its handler. A command type this method does not
			// handle returns 0 with nothing done.
			if (type == JniFuncConst.ImCmdContact.CONT_GROUP_CNT_GET_RESP.value()) {
				// 分组信息
				ret = procGroupCnt(jnidata, ctx);
			} else if (type == JniFuncConst.ImCmdContact.CONT_GROUP_INFO_GET_RESP.value()) {
				ret = procGroupData(jnidata, ctx);
			} else if (type == JniFuncConst.ImCmdContact.CONT_MEMBER_GET_RESP.value()) {
				ret = procMemberData(jnidata, ctx);
			} else if (type == JniFuncConst.ImCmdContact.CONT_MEMBER_ADD_REQ.value()) {
				ret = procMembAddReq(jnidata, ctx);
			} else if (type == JniFuncConst.ImCmdContact.CONT_MEMBER_ADDREPLY_REQ.value()) {
				ret = procMembAddResult(jnidata, ctx);
			}
		} else {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		}

		return ret;
	}

	/**
	 * jni回调—个人信息
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	public int contProcJniPersData(JniParam jnidata, Context ctx) {
		int ret = 0;
		if (jnidata != null) {
			Log.i(TAG, "cont_proc_jni_pers:" + jnidata.getCmdType() + ","
					+ jnidata.getResult() + "," + jnidata.getBody());
			int type = jnidata.getCmdType();

			// Only detail replies are handled here, and any other personal command returns 0.
			if (type == JniFuncConst.ImCmdPersonal.PERS_GET_PERSONAL_INFO_REQ.value()) {
				ret = contProcMembDetail(jnidata, ctx);
			}
		} else {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		}
		return ret;
	}

	/**
	 * jni回调—安全
	 * 
	 * @param jnidata
	 * @param ctx
	 * @return
	 */
	public int contProcJniSecureData(JniParam jnidata, Context ctx) {
		int ret = 0;
		if (jnidata != null) {
			Log.i(TAG, "cont_proc_jni_sec:" + jnidata.getCmdType() + ","
					+ jnidata.getResult() + "," + jnidata.getBody());
			int type = jnidata.getCmdType();

			// Only presence notifications are handled here, and any other security command returns
			// 0.
			if (type == JniFuncConst.ImCmdSecure.SECU_USER_STATUS_NOTIFY_REQ.value()) {
				ret = contProcMembOnOffLine(jnidata, ctx);
			}
		} else {
			Log.i(TAG, "jnidata is null");
			ret = -1;
		}
		return ret;
	}

}
