/*
 * Routes every broadcast this app receives to one handler, and keeps the chat database and
 * notifications in step with the login, file transfer and meeting libraries. Boot, unlock,
 * clock-tick and screen-on events call CommonUtility.checkService. Network changes may resume
 * downloads and start DownloadChangeService. The login flow runs as a chain of broadcasts: a
 * registration result triggers login, and a login result either sets up the call, IM and logging
 * libraries or retries login. Text and file transfer events write messages and send states through
 * ChatMessageDao and RecentConversationDao, post NotifyCenter events and may raise a notification.
 * The static loginRetryCount and confId carry state from one broadcast to a later one.
 */
package com.fenvelio.gamestrategy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.lorbenix.alog.AclogManager;
import com.lorbenix.ft.FtEventNewNtfArgs;
import com.lorbenix.ft.FtEventProgArgs;
import com.lorbenix.ft.FtEventTextArgs;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.lorbenix.ft.FtService;
import com.lorbenix.im.ImService;
import com.lorbenix.loginTool.AppAccEventProgArgs;
import com.lorbenix.loginTool.LoginEventProgArgs;
import com.lorbenix.loginTool.LoginTool;
import com.lorbenix.loginTool.ReLoginEventProgArgs;
import com.lorbenix.meet.MeetEventCreateArgs;
import com.lorbenix.meet.MeetEventGetMembArgs;
import com.lorbenix.meet.MeetEventNtfMembStatArgs;
import com.lorbenix.meet.MeetManager;
import com.fenvelio.gamestrategy.activity.GroupChatDetailListActivity;
import com.fenvelio.gamestrategy.activity.NewFriendListActivity;
import com.fenvelio.gamestrategy.activity.RecentConversationActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.GroupSystemMessage;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ForegroundMonitorTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.fenvavia.call.TelephoneTool;
import org.fenvavia.call.TelephoneTool.RegisterInterface;

/**
 * Implements RegisterInterface so that onReceive can hand this instance to
 * TelephoneTool.setRegisterInterface before it registers the call number.
 */
public class CheckBroadCastReceiver extends BroadcastReceiver implements RegisterInterface {
	private NotificationManager notificationManager;
	/**
	 * Shared limit for three separate retry paths: login after a failed login result, the
	 * send-state choice for outgoing files, and re-downloading a failed incoming file.
	 */
	private static int maxRetryTimes = 3;
	/**
	 * Static, so the count lasts across receiver instances within the process. It is reset to 0 by
	 * a registration result and by a successful login, and it grows by one on each login retry.
	 * After three failures it reads 3, so the fourth failure sees 3 < 3 as false and stops.
	 */
	private static int loginRetryCount = 0;
	/**
	 * friendChangeAction, addNewFriendAction, sendChatMsgAction and inviteJoinGroupVoiceAction are
	 * compared with cusType, the fourth "{w}" field of a transfer's custom payload, to choose how
	 * a message is stored.
	 */
	public static String friendChangeAction = "FRIEND_CHANGE";
	public static String addNewFriendAction = "ADD_NEW_FRIEND";
	public static String sendChatMsgAction = "SEND_CHAT_MSG";
	public static String inviteJoinGroupVoiceAction = "INVITE_JOIN_GROUP_VOICE";
	public static String groupVoiceChangeAction = "GROUP_VOICE_CHANGE";
	/**
	 * Set only when a meeting is created successfully, and read when a member's status changes. It
	 * is null until the first successful creation, and a failed creation leaves the older value in
	 * place.
	 */
	public static String confId;

	/**
	 * Keeps at most two downloads in states 2, 3 or 4. It counts the unfinished tasks in those
	 * states, then asks downloadHelper for up to two waiting tasks. Each waiting task's entry in
	 * GlobalApplication.downloadTasks is set to state 2.
	 */
	private void resumeWaitingDownloads() {
		if (GlobalApplication.downloadHelper != null) {
			ArrayList<DownloadTask2> tasks = GlobalApplication.downloadHelper.getTaskList();
			ArrayList<DownloadTask2> activeTasks = new ArrayList<DownloadTask2>();
			int size = 0;

			// A task counts as active only if it is in state 3, 4 or 2 and is not finished.
			// Finished tasks in those states do not use up a slot.
			for (int i = 0; i < tasks.size(); i++) {
				if ( (tasks.get(i).getState() == 3
						|| tasks.get(i).getState() == 4 
						|| tasks.get(i).getState() == 2) 
						&& !tasks.get(i).isFinished() ) {
					size++;
					activeTasks.add(tasks.get(i));
				}
			}
			// Two passes at most, each gated on size < 2. With one active task, the first pass
			// promotes a task and size becomes 2, so the second pass does nothing. With none
			// active, both passes run. size grows only when a match is found, so a task with no
			// match does not use a slot.
			for (int i = 0; i < 2; i++) {
				if (size < 2) {
					DownloadTask2 nextTask = GlobalApplication.downloadHelper
							.nextWaitingTask();
					if (nextTask != null) {
						for (int j = 0; j < GlobalApplication.downloadTasks
								.size(); j++) {
							// Matches by package name, and break stops at the first match, so only
							// one entry per pass is set to state 2.
							if (GlobalApplication.downloadTasks.get(j).getPackageName()
									.equals(nextTask.getPackageName())) {

								GlobalApplication.downloadTasks.get(j).setState(
										2);
								size++;
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Every branch runs inside one try/catch of Exception. A runtime error in any handler, such as
	 * a missing field or a malformed payload, is printed and the broadcast ends without further
	 * effect.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Boot completed, user present, time tick and screen on all lead to the same
			// CommonUtility.checkService call.
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				CommonUtility.checkService(context);
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				CommonUtility.checkService(context);
			} else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				BDebug.d("service", "time_tick_run");
				CommonUtility.checkService(context);
			} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				CommonUtility.checkService(context);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION
					.equals(intent.getAction())) {
				// Does nothing when no network is available. getNetType is compared with "WIFI"
				// ignoring case, so waiting downloads resume only on Wi-Fi, while
				// DownloadChangeService starts on any available network.
				if (CommonUtility.isNetworkAvailable(context)) {
					if ("WIFI".equalsIgnoreCase(MobileDeviceUtil.getNetType(context))) {
						resumeWaitingDownloads();
					}
					BDebug.d("LoginService", "连接网络时调用了注册方法");
					DownloadChangeService.startInBackground(context);
				}
			} else if (AppAccEventProgArgs.ACTION_EVENT_APPACC_ARGS
					.equals(intent.getAction())) {
				BDebug.d("LoginService", "注册返回");
				// A registration result starts login with the account number it carries, the
				// device id and the stored password. The retry count is reset first so that this
				// login gets the full number of retries.
				AppAccEventProgArgs args = intent
						.getParcelableExtra(AppAccEventProgArgs.APPACC_EVENT_ARGS);
				if (null != args) {
					BDebug.d("LoginService", "调用登录 账号:" + args.getNum());
					loginRetryCount = 0;
					LoginTool.getInstance(context)
							.login(PreferenceUtils.getDeviceId(context),
									args.getNum(), context, IApiUrl.URL_IM,
									PreferenceUtils.getStringValue("password",""),
									IApiUrl.URL_IMIS_AGENT,
									IApiUrl.URL_IMIS_DOMAIN);
				}
			} else if (LoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS
					.equals(intent.getAction())) {
				BDebug.d("LoginService", "收到登录返回广播");
				LoginEventProgArgs args = intent
						.getParcelableExtra(LoginEventProgArgs.LONIN_EVENT_ARGS);

				if (null != args) {
					// Error code 0 means success. On success the number is given to FtService,
					// TelephoneTool, ImService and AclogManager in turn.
					if (0 == args.getErrCode()) {
						BDebug.d("LoginService",
								"登录成功，设置号码:" + args.getNum());
						loginRetryCount = 0;
						FtService.FtServSetMyNumb(args.getNum());
						// The callback is set before register is called, so that register's result
						// is delivered to this instance's getRegisterResult.
						TelephoneTool.getInstance().setRegisterInterface(
								CheckBroadCastReceiver.this);
						TelephoneTool.getInstance().register(args.getNum(),
								context, IApiUrl.URL_VS, IApiUrl.URL_VS_PORT,
								IApiUrl.URL_IMIS_AGENT, IApiUrl.URL_IMIS_DOMAIN);
						BDebug.d("LoginService", "注册sip号码是:" + args.getNum());
						ImService.ImServSetMyNumb(args.getNum());
						AclogManager.AclogSetRecordLog(true);
						// The log library's number comes from the "sessin_i" preference, with ""
						// when it is unset.
						AclogManager.AclogSetINumber(PreferenceUtils
								.getStringValue("sessin_i", ""));
						AclogManager.AclogSetMyNumber(args.getNum());
					} else {
						// Retries login after a short pause using the stored userId. No retry
						// happens while userId is empty or after maxRetryTimes retries.
						try {
							// Blocks the thread running onReceive for 10 ms before the retry. An
							// interrupt only prints its stack trace, and the retry check still
							// runs.
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (loginRetryCount < maxRetryTimes
								&& !TextUtils.isEmpty(PreferenceUtils.getStringValue(
								"userId", ""))) {
							loginRetryCount++;
							BDebug.d("LoginService", "登录重试");
							// The retry logs in with the stored "userId", not the number from the
							// failed result.
							LoginTool.getInstance(context).login(
									PreferenceUtils.getDeviceId(context),
									PreferenceUtils.getStringValue("userId", ""),
									context, IApiUrl.URL_IM,
									PreferenceUtils.getStringValue("password",""),
									IApiUrl.URL_IMIS_AGENT,
									IApiUrl.URL_IMIS_DOMAIN);
						}
					}
				}
			} else if (FtEventNewNtfArgs.ACTION_EVENT_NEW_NTF_ARGS
					.equals(intent.getAction())) {
				BDebug.d("LoginService", "有新文件到达");
				FtEventNewNtfArgs args = intent
						.getParcelableExtra(FtEventNewNtfArgs.FT_EVENT_ARGS);
				if (null != args) {

					// Both a missing FtManager and an unknown transfer id end handling, after only
					// a log line.
					if (null == FtManager.getInstance()) {
						BDebug.d("LoginService", "FtManager.getInstance() 为空");
					} else {
						FtParam fp = FtManager.getInstance()
								.ftGetFInfoByTransID(args.getID());
						
						if (null == fp) {
							BDebug.d("LoginService", "args.getID():"+args.getID()+"**********fp 为空");
							return;
						}
						// The file is downloaded only when its receiver equals the stored userId.
						// The target is the app's external DIRECTORY_ALARMS folder plus "/", the
						// same folder handleFileMessage later uses to build stored file paths.
						if (fp.getRecver().equals(
								PreferenceUtils.getStringValue("userId", ""))) {
							FtManager
									.getInstance()
									.ftFileDownload(
											context.getExternalFilesDir(
													Environment.DIRECTORY_ALARMS)
													.getPath()
													+ "/", args.getID());
						}
					}
				}
			} else if (FtEventProgArgs.ACTION_EVENT_PROG_ARGS.equals(intent
					.getAction())) {
				BDebug.d("LoginService", "下载进度");
				FtEventProgArgs args = intent
						.getParcelableExtra(FtEventProgArgs.FT_EVENT_ARGS);
				// Progress events are ignored until isEnd() returns 1, so only the final event of
				// a transfer is handled.
				if (null != args && 1 == args.isEnd()) {
					BDebug.d("LoginService", "下载完成");
					String userId = PreferenceUtils.getStringValue("userId", "");
					FtParam fp = FtManager.getInstance().ftGetFInfoByTransID(
							args.getID());
					// SFlag 1 marks an outgoing file. A failed send below the retry limit is
					// stored with state "2". A failure that has used up its retries is also
					// stored with state "2", and a success with state "1".
					if (fp.getSFlag() == 1) {
						// For an outgoing file both branches end in handleFileMessage with
						// isSendFile true, which updates only the send state stored under the
						// message key.
						if (fp.getErrCode() != 0
								&& fp.getRetransTimes() < maxRetryTimes) {
							// 发送失败，标记发送状态
							handleFileMessage(context, fp, userId, "2", true,
									fp.getBt());
						} else {
							handleFileMessage(context, fp, userId,
									fp.getErrCode() == 0 ? "1" : "2", true,
									fp.getBt());
						}

					} else {
						// An incoming file that arrived without error is stored with send state
						// "1". A failed one is requested again into the same folder while
						// getRetransTimes() is below maxRetryTimes: at 2 it retries, at 3 it is
						// dropped without any record.
						if (fp.getErrCode() == 0) {

							handleFileMessage(context, fp, userId, "1", false,
									fp.getBt());
						} else {
							if (fp.getRetransTimes() < maxRetryTimes) {
								FtManager
										.getInstance()
										.ftFileDownload(
												context.getExternalFilesDir(
														Environment.DIRECTORY_ALARMS)
														.getPath()
														+ "/", args.getID());
							}
						}
					}
				}
			} else if (FtEventTextArgs.ACTION_EVENT_TEXT_ARGS
					.equals(intent.getAction())) {
				FtEventTextArgs args = intent
						.getParcelableExtra(FtEventTextArgs.FT_EVENT_ARGS);
				if (null != args) {
					FtParam fp = FtManager.getInstance().ftGetFInfoByTransID(
							args.getID());
					// 判断是否是发送消息返回

					if (args.isSend()) {
						String userId = PreferenceUtils.getStringValue("userId",
								"");
						String resultMessage = "发送文本消息";
						if (args.getErrCode() == 0) {
							resultMessage += "成功!";
						} else {
							resultMessage += "失败,";
						}

						String custom = "";
						String cusType = "";
						// The custom payload is split on the literal "{w}", which is escaped for
						// the regex, and it is used only if there are exactly four fields. Here
						// the third field becomes custom, the message key, and the fourth becomes
						// cusType. For example, "n{w}l{w}m1{w}ADD_NEW_FRIEND" gives key "m1".
						// String.split drops trailing empty fields, so "n{w}l{w}m1{w}" yields
						// three fields and both values stay "".
						try {
							if (!TextUtils.isEmpty(fp.getCustom())
									&& fp.getCustom().split("\\{w\\}").length == 4) {
								custom = fp.getCustom().split("\\{w\\}")[0];
								String logo = fp.getCustom().split("\\{w\\}")[1];
								custom = fp.getCustom().split("\\{w\\}")[2];
								cusType = fp.getCustom().split("\\{w\\}")[3];
							}
						} catch (Exception e) {
							e.printStackTrace();
							cusType = "";
						}
						// The session posted to listeners is the receiver for FT_BT_12N and the
						// group id for FT_BT_CLU. Any other bus type posts "".
						String sessionId = "";
						if (fp.getBt() == FtBusType.FT_BT_12N) {
							sessionId = fp.getRecver();
						} else if (fp.getBt() == FtBusType.FT_BT_CLU) {
							sessionId = fp.getGroupID();
						}
						// The send state is written as "2" on error and "1" on success to both the
						// message table and the recent-conversation table, keyed by custom.
						// Listeners are then told about the session.
						if (args.getErrCode() != 0) {
							resultMessage += "错误码" + args.getErrCode();
							// 更新消息表发送状态
							ChatMessageDao.getInstance(context)
									.updateSendState(custom, "2");
							// 更新最近会话表的状态
							RecentConversationDao.getInstance(context)
									.updateSendState(custom, "2");
							NotifyCenter.getInstance().post(
									"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",
									sessionId);
						} else {
							// 更新消息表发送状态
							ChatMessageDao.getInstance(context)
									.updateSendState(custom, "1");
							// 更新最近会话表的状态
							RecentConversationDao.getInstance(context)
									.updateSendState(custom, "1");
							NotifyCenter.getInstance().post(
									"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",
									sessionId);
						}
						// The toast is shown only for a successful send whose cusType is
						// addNewFriendAction.
						if (args.getErrCode() == 0 && cusType.equals(addNewFriendAction)) {
							CommonUtility.showToast(context,"发送成功");
						}
					} else {
						handleTextMessage(context, args, fp);
					}
				}
			} else if (MeetEventCreateArgs.ACTION_EVENT_MEET_CR_ARGS
					.equals(intent.getAction())) {
				// 创建会议返回信息
				MeetEventCreateArgs args = intent
						.getParcelableExtra(MeetEventCreateArgs.IM_EVENT_ARGS);
				// A missing result and a nonzero result both post CREATE_MEETING_FAIL with args,
				// which is null in the first case, so listeners must accept a null payload.
				if (args == null) {
					NotifyCenter.getInstance().post(
							"com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL", args);
				} else if (args.getResult() != 0) {
					NotifyCenter.getInstance().post(
							"com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL", args);
				} else {
					confId = args.getConfID();
					BDebug.d("voice", "创建会议成功................" + confId);
				}
			} else if (MeetEventGetMembArgs.ACTION_EVENT_MEET_CR_ARGS
					.equals(intent.getAction())) {
				// 查询会议成员返回信息
				MeetEventGetMembArgs args = intent
						.getParcelableExtra(MeetEventGetMembArgs.IM_EVENT_ARGS);
				if (args != null) {
					// Passes the member list and custom value on as a fresh broadcast with the
					// FIND_MEETING_IDS action. This is how the result of the query made in the
					// member-status branch below reaches its listeners.
					Intent members = new Intent();
					members.setAction("com.fenvelio.gamestrategy.notify.NotifyConstant.FIND_MEETING_IDS");
					members.putExtra("members", args.getMembers());
					members.putExtra("custom", args.getCustom());
					context.sendBroadcast(members);
					BDebug.d("voice", "查询群成员IDs成功................"
							+ args.getMembers());
				}

			} else if (MeetEventNtfMembStatArgs.ACTION_EVENT_MEET_CR_ARGS
					.equals(intent.getAction())) {
				// 会议成员在线状态变化
				MeetEventNtfMembStatArgs args = intent
						.getParcelableExtra(MeetEventNtfMembStatArgs.IM_EVENT_ARGS);
				if (args != null) {
					// Queries members of the meeting stored in confId, with custom set to member +
					// "{*}" + status. For example, member "1001" with status 1 gives "1001{*}1".
					// The answer arrives later as a MeetEventGetMembArgs broadcast.
					MeetManager.getInstance().meetGetMember(
							confId,
							args.getMember() + "{*}" + args.getStatus());
					BDebug.d("voice", confId + "***群成员变动................"
							+ args.getMember());
				}
			} else if (ReLoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS
					.equals(intent.getAction())) {
				// A re-login event is only logged, and no state changes.
				BDebug.d("voice", "重复登录................");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs GroupChatListTask through AsyncUtils with this receiver, the context and fixed
	 * arguments. Callers do not wait for it, so the message that caused the refresh is stored
	 * before the task finishes.
	 */
	private void refreshGroupInfo(final Context context) {
		AsyncUtils.execute(new GroupChatListTask(this, context, null,false,""));
	}

	/**
	 * Stores an incoming text according to its bus type and the payload's cusType. The "{w}"
	 * payload is parsed as in onReceive, except that its first field becomes the nickname, which
	 * stays "未知昵称" when parsing fails. An unmatched cusType stores nothing.
	 */
	private void handleTextMessage(Context context, FtEventTextArgs args,
			FtParam param) {
		String nickName = "未知昵称";
		String logo = "";
		String custom = "";
		String cusType = "";
		try {
			if (!TextUtils.isEmpty(param.getCustom())
					&& param.getCustom().split("\\{w\\}").length == 4) {
				nickName = param.getCustom().split("\\{w\\}")[0];
				logo = param.getCustom().split("\\{w\\}")[1];
				custom = param.getCustom().split("\\{w\\}")[2];
				cusType = param.getCustom().split("\\{w\\}")[3];
			}
		} catch (Exception e) {
			e.printStackTrace();
			cusType = "";
		}
		if (FtBusType.valueOf(args.getBusType()) == FtBusType.FT_BT_12N) {
			// 单聊消息
			String userId = PreferenceUtils.getStringValue("userId", "");
			// 发送者为"0"表示系统消息
			if ("0".equals(param.getSender())) {
				GroupSystemMessage systemMessage = JSON.parseObject(
						args.getContent(), GroupSystemMessage.class);
				// Only type 5 is handled on this path. Its deletions run in order inside one try,
				// so if one throws, the later deletions and the CHANGE_GROUP_NAME post are skipped
				// and the error is only printed.
				if (systemMessage.getType() == 5) {
					// 被踢出群，删除群数据库资料 发送通知 更新群列表
					try {
						SpeakerDao
								.getInstance(context)
								.deleteSpeaker(systemMessage.getGroupId(),
										PreferenceUtils.getStringValue(
												"userId", ""));
						GroupDao.getInstance().deleteGroup(
								systemMessage.getGroupId());
						// Only the first uid in the message is removed from the group's members.
						GroupMemberDao.getInstance().deleteGroupMember(
								systemMessage.getGroupId(),
								systemMessage.getUids().get(0));
						RecentConversationDao
								.getInstance(context)
								.deleteConversation(systemMessage.getGroupId(),
										userId);
						ChatMessageDao.getInstance(context)
								.deleteConversation(userId,
										systemMessage.getGroupId());

						// The payload is "$" followed by the group id, with nothing before the
						// "$", unlike the "name$groupId" posted by handleGroupSystemMessage.
						NotifyCenter.getInstance().post(
								"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME",
								"$" + systemMessage.getGroupId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (friendChangeAction.equals(cusType)){
				Intent intent = new Intent();
				// Broadcasts the literal "FRIEND_CHANGE", the same text as friendChangeAction,
				// before the payload is parsed, so the broadcast goes out even if parsing below
				// fails.
				intent.setAction("FRIEND_CHANGE");
				context.sendBroadcast(intent);
				// custom must hold at least seven "{*}" fields: session id, friend id, photo,
				// nickname, elevel, level and voice. With fewer, the array index throws, the outer
				// handler catches it, and the friend is not saved.
				String sessionId = custom.split("\\{\\*\\}")[0];
				String friendId = custom.split("\\{\\*\\}")[1];
				String photo = custom.split("\\{\\*\\}")[2];
				String nickname = custom.split("\\{\\*\\}")[3];
				String elevel = custom.split("\\{\\*\\}")[4];
				String level = custom.split("\\{\\*\\}")[5];
				String voice = custom.split("\\{\\*\\}")[6];
				SimpleUser user = new SimpleUser();
				user.setId(friendId);
				user.setNickname(nickname);
				user.setPhoto(photo);
				user.setElevel(elevel);
				user.setLevel(level);
				user.setVoice(voice);
				FriendDao.getInstance().saveUser(user);
				// 插入消息表
				ChatMessageDao.getInstance(context).insertMessage(sessionId,
						args.getID(), param.getRecver(), args.getSender(),
						param.getRecver(), args.getContent(),
						System.currentTimeMillis(), "5", "N", "", "0", "1", "","4");

				// 更新最近会话列表
				RecentConversationDao.getInstance(context).saveConversation(
						sessionId, param.getRecver(), param.getSender(),
						nickName, logo, args.getContent(), 0,
						System.currentTimeMillis(), 1, true, "1","");
			} else if (addNewFriendAction.equals(cusType)) {
				// Uses fields 0, 2 and 3 of custom split on "{*}", and skips field 1. At least
				// four fields are needed.
				AddFriendDao.getInstance(context).saveFriendRequest(
						custom.split("\\{\\*\\}")[0],
						args.getID(),
						param.getRecver(),
						args.getSender(),
						args.getContent(),
						custom.split("\\{\\*\\}")[2],
						custom.split("\\{\\*\\}")[3],
						System.currentTimeMillis(), "0", nickName, logo);

				AddFriendDao.getInstance(context).updateUnreadCount(
						param.getRecver(), false);

				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ",param.getSender());
				// Calls the four-argument overload directly, so a friend-request notification is
				// raised even while the app is in the foreground.
				notifyIfBackground(context, cusType, "", "");
			} else if (sendChatMsgAction.equals(cusType)) {
				// 插入消息表
				ChatMessageDao.getInstance(context).insertMessage(custom,
						args.getID(), param.getRecver(), args.getSender(),
						param.getRecver(), args.getContent(),
						System.currentTimeMillis(), "1", "N", "", "0", "1", "","4");

				RecentConversationDao.getInstance(context).saveConversation(
						custom, param.getRecver(), param.getSender(), nickName,
						logo, args.getContent(), 1,
						System.currentTimeMillis(), 1, true, "1","");

				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",param.getSender());
				// The two-argument overload raises a notification only when the app is not in the
				// foreground.
				notifyIfBackground(context, cusType);
			} else if (inviteJoinGroupVoiceAction.equals(cusType)) {
				// The content is expected to end in "{w}" followed by an extra value. For example,
				// "Join me{w}abc" is stored as "Join me【点击加入】" with "abc" in the extra field.
				// Content without "{w}" makes lastIndexOf return -1, substring throws, and nothing
				// is stored.
				ChatMessageDao.getInstance(context).insertMessage(
						custom,
						args.getID(),
						param.getRecver(),
						args.getSender(),
						param.getRecver(),
						args.getContent().substring(
								0,
								args.getContent().lastIndexOf(
										"{w}"))
								+ "【点击加入】",
						System.currentTimeMillis(),
						"4",
						"N",
						"",
						args.getContent().substring(
								args.getContent().lastIndexOf(
										"{w}") + "{w}".length(),
								args.getContent().length()), "1", "","4");

				RecentConversationDao.getInstance(context).saveConversation(
						custom,
						param.getRecver(),
						param.getSender(),
						nickName,
						logo,
						args.getContent().substring(0,
								args.getContent().lastIndexOf("{w}"))
								+ "【点击加入】", 1, System.currentTimeMillis(), 1,
						true, "1","");

				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",param.getSender());
				// 发送通知
				notifyIfBackground(context, cusType, "", "");
			}

		} else if (FtBusType.valueOf(args.getBusType()) == FtBusType.FT_BT_CLU) {
			// 群聊消息
			String userId = PreferenceUtils.getStringValue("userId", "");
			// Group messages whose sender is "0" are parsed as GroupSystemMessage. Types 1 to 4
			// are stored and passed to handleGroupSystemMessage, and all other types are ignored.
			if ("0".equals(param.getSender())) {
				// 收到系统消息
				BDebug.d("voice", args.getContent());
				GroupSystemMessage systemMessage = JSON.parseObject(
						args.getContent(), GroupSystemMessage.class);
				// The stored record gets a new random UUID as its key because the payload has no
				// message key of its own, so each system message is saved as a separate row.
				String recordId = UUID.randomUUID().toString();
				if (systemMessage.getType() == 3 || systemMessage.getType() == 4) {
					// The four-argument overload notifies whether or not the app is in the
					// foreground. The type is passed as its string, so "1" to "4" open the group
					// detail screen.
					notifyIfBackground(context, systemMessage.getType() + "",
							systemMessage.getGroupId(),
							systemMessage.getGroupName());
					// 插入消息表
					ChatMessageDao.getInstance(context).insertMessage(
							recordId,
							args.getID(),
							userId,
							systemMessage.getGroupId(),
							systemMessage.getGroupId(),
							systemMessage.getMsg(),
							System.currentTimeMillis(),
							"5",
							"N",
							"",
							"0",
							"1",
							"",
							"5");

					RecentConversationDao.getInstance(context)
							.saveConversation(recordId, userId,
									systemMessage.getGroupId(),
									systemMessage.getGroupName(),
									systemMessage.getGroupPhoto(),
									systemMessage.getMsg(), 0,
									System.currentTimeMillis(), 3, true, "1","");
					NotifyCenter.getInstance().post(
							"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",systemMessage.getGroupId());
					handleGroupSystemMessage(systemMessage, context);
				} else if (systemMessage.getType() == 1 || systemMessage.getType() == 2) {
					notifyIfBackground(context, systemMessage.getType() + "",
							systemMessage.getGroupId(),
							systemMessage.getGroupName());
					// 插入消息表
					ChatMessageDao.getInstance(context).insertMessage(
							recordId,
							args.getID(),
							userId,
							systemMessage.getGroupId(),
							systemMessage.getGroupId(),
							systemMessage.getMsg(),
							System.currentTimeMillis(),
							"5",
							"N",
							"",
							"0",
							"1",
							"",
							"5");

					RecentConversationDao.getInstance(context)
							.saveConversation(recordId, userId,
									systemMessage.getGroupId(),
									systemMessage.getGroupName(),
									systemMessage.getGroupPhoto(),
									systemMessage.getMsg(), 0,
									System.currentTimeMillis(), 3, true, "1","");
					NotifyCenter.getInstance().post(
							"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",systemMessage.getGroupId());
					handleGroupSystemMessage(systemMessage, context);
				}
			} else {
				// For ordinary group messages, cusType is "sessionId{*}rest". For example,
				// "g42{*}Alice" gives session "g42", and "Alice" is stored as the extra field,
				// after skipping the three-character delimiter. An empty cusType makes the
				// substring throw, and nothing is stored.
				String sessionId = cusType.split("\\{\\*\\}")[0];
				// A group not yet known locally starts an asynchronous refresh, and the message is
				// inserted without waiting for it.
				if (GroupDao.getInstance().getGroup(sessionId) == null) {
					// 如果群信息为空，获取群信息
					refreshGroupInfo(context);
				}
				// 插入消息表
				ChatMessageDao
						.getInstance(context)
						.insertMessage(
								custom,
								args.getID(),
								userId,
								args.getSender(),
								sessionId,
								args.getContent(),
								System.currentTimeMillis(),
								"1",
								"N",
								cusType.substring(sessionId.length()+"{*}".length())
								, "0", "1", "","5");

				// Only a logo equal to this literal text leads here. In that case the conversation
				// list and the notification are skipped, and the int preference userId + "offical"
				// + sessionId is set to 1, for example "u1officalg42".
				if ("groupInfo.getGroupLogo()".equals(logo)) {
					PreferenceUtils.setIntValue(PreferenceUtils.getStringValue("userId", "") + "offical" + sessionId, 1);
				} else {
					RecentConversationDao
							.getInstance(context)
							.saveConversation(custom, userId, sessionId,
									nickName, logo, args.getContent(), 1,
									System.currentTimeMillis(), 3, true, "1","");
					notifyIfBackground(context, cusType);
				}
				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",sessionId);
			}
		}
	}

	/**
	 * msgId falls back to "0" when userId is empty. For a sent file, only the stored send state
	 * changes, keyed by custom. For a received file, picture and audio files are inserted under
	 * the "{w}" payload's key.
	 */
	private void handleFileMessage(Context context, FtParam param, String userId, String sendState,
			boolean isSendFile, FtBusType busType) {
		String msgId = "";
		if (TextUtils.isEmpty(userId)) {
			msgId = "0";
		} else {
			msgId = userId;
		}
		String nickName = "未知昵称";
		String logo = "";
		String custom = "";
		String cusType = "";
		try {
			if (!TextUtils.isEmpty(param.getCustom())
					&& param.getCustom().split("\\{w\\}").length == 4) {
				nickName = param.getCustom().split("\\{w\\}")[0];
				logo = param.getCustom().split("\\{w\\}")[1];
				custom = param.getCustom().split("\\{w\\}")[2];
				cusType = param.getCustom().split("\\{w\\}")[3];
			}
		} catch (Exception e) {
			e.printStackTrace();
			cusType = "";
		}
		if (isSendFile) {
			String sessionId = "";
			if(busType == FtBusType.FT_BT_12N){
				sessionId = param.getRecver();
			} else if (busType == FtBusType.FT_BT_CLU) {
				sessionId = param.getGroupID();
			}
			// 更新消息表发送状态
			ChatMessageDao.getInstance(context).updateSendState(custom,
					sendState);
			// 更新最近会话表的状态
			RecentConversationDao.getInstance(context).updateSendState(custom,
					sendState);
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",sessionId);
		} else {
			// 单聊
			if (busType == FtBusType.FT_BT_12N) {
				// 图片文件
				if (FtFileType.valueOf(param.getFType()) == FtFileType.FT_FT_PICTURE) {
					// 插入消息表
					ChatMessageDao.getInstance(context).insertMessage(
							custom,
							param.getID(),
							msgId,
							param.getSender(),
							msgId,
							"",
							System.currentTimeMillis(),
							"6",
							isSendFile ? "Y" : "N",
							context.getExternalFilesDir(Environment.DIRECTORY_ALARMS)
									.getPath() + "/" + param.getFName(),
							param.getFileAttr(), sendState,"","4");

					RecentConversationDao.getInstance(context)
							.saveConversation(custom, msgId, param.getSender(),
									nickName, logo, "[图片]",
									isSendFile ? 0 : 1,
									System.currentTimeMillis(), 1, true,
									sendState,"");

				} else if (FtFileType.valueOf(param.getFType()) == FtFileType.FT_FT_AUDIO) {
					// 语音文件
					ChatMessageDao.getInstance(context).insertMessage(
							custom,
							param.getID(),
							msgId,
							param.getSender(),
							msgId,
							"",
							System.currentTimeMillis(),
							"2",
							isSendFile ? "Y" : "N",
							context.getExternalFilesDir(Environment.DIRECTORY_ALARMS)
									.getPath() + "/" + param.getFName(),
							param.getFileAttr(), sendState,"","4");

					RecentConversationDao.getInstance(context)
							.saveConversation(custom, msgId, param.getSender(),
									nickName, logo, "[语音]",
									isSendFile ? 0 : 1,
									System.currentTimeMillis(), 1, true,
									sendState,"");
					// 发送接受录音广播
					NotifyCenter.getInstance().post(
							"com.fenvelio.gamestrategy.notify.NotifyConstant.NEW_RECORD_ARRIVE",param);
				}
				// This post and the background check run for every FT_BT_12N file, including file
				// types that were not stored.
				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",param.getSender());
				// 如果是后台，发送通知
				notifyIfBackground(context, cusType);
			} else if (busType == FtBusType.FT_BT_CLU) {
				// 群聊消息
				String sessionId = cusType.split("\\{\\*\\}")[0];
				if (GroupDao.getInstance().getGroup(sessionId) == null) {
					// 如果群信息为空，获取群信息
					refreshGroupInfo(context);
				}
				// 图片文件
				if (FtFileType.valueOf(param.getFType()) == FtFileType.FT_FT_PICTURE) {
					// 插入消息表
					ChatMessageDao
							.getInstance(context)
							.insertMessage(
									custom,
									param.getID(),
									msgId,
									param.getSender(),
									sessionId,
									cusType.substring(sessionId.length()+"{*}".length(), cusType.length()),
									System.currentTimeMillis(),
									"6",
									isSendFile ? "Y" : "N",
									context.getExternalFilesDir(
											Environment.DIRECTORY_ALARMS)
											.getPath()
											+ "/"
											+ param.getFName(),
									param.getFileAttr(),
									sendState, "", "5");

					// The same logo literal as for group text switches from a conversation update
					// to setting the "offical" preference, here keyed with msgId.
					if ("groupInfo.getGroupLogo()".equals(logo)) {
						PreferenceUtils.setIntValue(msgId + "offical" + sessionId, 1);
					} else {
						RecentConversationDao
								.getInstance(context)
								.saveConversation(custom, msgId,
										sessionId,
										nickName, logo, "[图片]",
										isSendFile ? 0 : 1,
										System.currentTimeMillis(), 3, true,
										sendState, "");
						// sessionId is passed as the type, so the tap target is
						// RecentConversationActivity unless the id itself equals
						// addNewFriendAction or "1" to "4".
						notifyIfBackground(context, sessionId);
					}

				} else if (FtFileType.valueOf(param.getFType()) == FtFileType.FT_FT_AUDIO) {
					// 语音文件
					ChatMessageDao
							.getInstance(context)
							.insertMessage(
									custom,
									param.getID(),
									msgId,
									param.getSender(),
									sessionId,
									cusType.substring(sessionId.length()+"{*}".length(), cusType.length()),
									System.currentTimeMillis(),
									"2",
									isSendFile ? "Y" : "N",
									context.getExternalFilesDir(
											Environment.DIRECTORY_ALARMS)
											.getPath()
											+ "/"
											+ param.getFName(),
									param.getFileAttr(),
									sendState, "", "5");

					if ("groupInfo.getGroupLogo()".equals(logo)) {
						PreferenceUtils.setIntValue(msgId + "offical" + sessionId, 1);
					} else {
						RecentConversationDao
								.getInstance(context)
								.saveConversation(custom,
										msgId, sessionId, nickName, logo,
										"[语音]", isSendFile ? 0 : 1,
										System.currentTimeMillis(), 3, true,
										sendState, "");
						// 发送接受录音广播
						param.setCustom(sessionId);
						NotifyCenter.getInstance().post(
								"com.fenvelio.gamestrategy.notify.NotifyConstant.NEW_RECORD_ARRIVE",param);
						notifyIfBackground(context, sessionId);
					}
				}
				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",sessionId);
			}
		}

	}

	/**
	 * Notifies only when both hold: the foreground package is not this app, and
	 * ForegroundMonitorTask.enabled is false.
	 */
	private void notifyIfBackground(final Context context, String type) {
		if (!ForegroundMonitorTask.getForegroundPackage().equals(context.getPackageName())&& !ForegroundMonitorTask.enabled) {
			// 发送通知提示
			notifyIfBackground(context, type, "", "");
		}	
	}

	/**
	 * notificationManager is fetched once per receiver instance. The tap target depends on type:
	 * addNewFriendAction opens the friend-request list, "1" to "4" open group details with groupId
	 * and groupName extras, and anything else opens recent conversations.
	 */
	private void notifyIfBackground(final Context context, String type, String groupId, String groupName) {
		if(notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent();
		Class c;
		if (addNewFriendAction.equals(type)) {
			c = NewFriendListActivity.class;
		} else if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) {
			c = GroupChatDetailListActivity.class;
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", groupName);
		} else {
			c = RecentConversationActivity.class;
		}
		intent.setClass(context, c);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context such
		// as a receiver.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 2 is fixed, and FLAG_UPDATE_CURRENT replaces the extras of any earlier
		// pending intent. A notification still shown for one group therefore opens the group named
		// by the newest one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String contentText = "新的聊天消息";
		if (addNewFriendAction.equals(type)) {
			contentText = "新的好友请求";
		} else if ("1".equals(type)) {
			contentText = "成员加群";
		} else if ("2".equals(type)) {
			contentText = "成员加群";
		} else if ("3".equals(type)) {
			contentText = "成员退群";
		} else if ("4".equals(type)) {
			contentText = "成员退群";
		}
		// The sound is played from the app's raw resource through an android.resource URI, and
		// auto-cancel removes the notification once tapped.
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notify_msg)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
				.setTicker("你有新消息")
				.setContentTitle("消息提醒")
				.setContentText(contentText)
				.setAutoCancel(true)
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound))
				.setContentIntent(contentIntent)
				.getNotification();
		// Id 2 is fixed, so each notification replaces the previous one instead of stacking.
		notificationManager.notify(2, notification);
	}
	
	
	/**
	 * Types 1 and 2 clear the group's "_last_date" preference and post "name$groupId", such as
	 * "Fans$g42". Type 1 always fetches group info, while type 2 fetches it only when the group is
	 * missing locally. Types 3 and 4 only clear the preference, and other types do nothing.
	 */
	private void handleGroupSystemMessage(GroupSystemMessage systemMessage, final Context context) {
		switch (systemMessage.getType()) {
		case 1:
			// 成员加群，获取群信息
			fetchGroupMembers(systemMessage.getGroupId(), context);
			PreferenceUtils.setStringValue(systemMessage.getGroupId() + "_last_date", "");
			// 发送通知更新群名称
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME",systemMessage.getGroupName()+ "$" + systemMessage.getGroupId());
			break;
		case 2:
			if (GroupDao.getInstance().getGroup(systemMessage.getGroupId()) == null) {
				// 本地没有该群时获取群信息
				fetchGroupMembers(systemMessage.getGroupId(), context);
			}
			PreferenceUtils.setStringValue(systemMessage.getGroupId() + "_last_date", "");
			// 发送通知更新群名称
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME",systemMessage.getGroupName()+ "$" + systemMessage.getGroupId());
			break;
		case 3:
			PreferenceUtils.setStringValue(systemMessage.getGroupId() + "_last_date", "");
			break;
		case 4:
			PreferenceUtils.setStringValue(systemMessage.getGroupId() + "_last_date", "");
			break;
		default:
			break;
		}
		
	}

	/**
	 * Runs GroupInfoTask through AsyncUtils for the given group id. Callers do not wait for it.
	 */
	private void fetchGroupMembers(final String id, final Context context) {
		AsyncUtils.execute(new GroupInfoTask(this, context, null,false,id));
	}

	/**
	 * Called by TelephoneTool after register, because onReceive set this instance as its callback.
	 * The body is empty, so the result does not change any state.
	 */
	@Override
	public void getRegisterResult(int iErr) {
	}
}
