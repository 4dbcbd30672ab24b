/*
 * Holds the server addresses and endpoint paths the app uses, as public static mutable strings and
 * flags. Most fields are fixed relative paths that start with a slash and carry no host. The host
 * fields are settled in the static block, which picks one set of addresses from
 * GlobalApplication.isProduce. The system properties gamestrategy.server and gamestrategy.host can
 * then overwrite them. The block runs only once, at class initialization, so the result depends on
 * whether onCreate has set isProduce before this class is first used; later changes to isProduce
 * have no effect.
 */
package com.fenvelio.gamestrategy.constant;

import com.fenvelio.gamestrategy.config.GlobalApplication;

public class IApiUrl {

	/**
	 * Voice-server and IM hosts; the non-production branch replaces both, and gamestrategy.host
	 * replaces them in either mode.
	 */
	public static String URL_VS = "IM.voice-host.example";
	public static String URL_IM = "IM.voice-host.example";
	public static String URL_VS_PORT = "5060";

	/**
	 * Both flags start true and are set true in the non-production branch; nothing in this class
	 * sets them false.
	 */
	public static boolean URL_IMIS_DOMAIN = true;
	public static boolean URL_IMIS_AGENT = true;

	/**
	 * WANKE, LAI67 and IP are overwritten only when gamestrategy.server is set. In production,
	 * LAI67 also becomes URL_BASE and URL_CHECK.
	 */
	public static String WANKE = "http://api-host.example";
	public static String LAI67 = "http://prod-host.example";

	public static String IP = "http://203.0.113.10";

	/**
	 * Computed from WANKE's initial value, because field initializers run in textual order before
	 * the static block. Reassigning WANKE later does not change it, so the server override assigns
	 * SNS_HOST directly.
	 */
	public static String SNS_HOST = WANKE + ":9900";

	public static String MQTT_HOST = "203.0.113.11";

	public static String APPKEY = "YOUR_APP_KEY";
	public static String ACCOUNTID = "YOUR_ACCOUNT_ID";
	public static String SECRET = "YOUR_SECRET";

	public static String APPNAME = "玩客帝国";

	/**
	 * Null at declaration; both branches of the static block assign all three.
	 */
	public static String URL_BASE;
	public static String URL_VOICE;
	public static String URL_TOKEND;
	/**
	 * From here on the endpoint paths are plain relative paths, and the static block changes none
	 * of them.
	 */
	public static String URL_CATEGORY = "/api/appCategory";
	public static String URL_CATEGORY_AND_APPS = "/api/categoryAndApps";
	// 游戏列表
	public static String URL_CATEGORY_APPS = "/api/categoryApps";

	public static String URL_GUESS_LIKE = "/api/guessLike";

	public static String URL_NEWGUIDE = "/api/newguide";
	public static String URL_GUIDE_BOARD = "/api/guideBoard";
	public static String URL_GUIDE_OFFLINE = "/api/guideOffline";
	public static String URL_GUIDE_LIST = "/api/guideList";

	// 记录session接口
	public static String URL_SESSION = "/api/session";
	public static String URL_SCAN = "/api/scan";
	public static String URL_PUSH = "/api/rpush";

	public static String URL_CRASH = "/log/client";

	public static String URL_ALLPACK = "/api/allpack";
	public static String URL_GAMEPACK = "/api/gamepack";
	public static String URL_RANDUSERNAME = "/api/randUsername";
	public static String URL_REGISTER = "/api/reg";
	public static String URL_LOGIN = "/api/login";
	public static String URL_UPLOAD_PHOTO = "/api/uploadPhoto";
	public static String URL_MODI_USERINFO = "/api/modiUserinfo";
	public static String URL_MODI_PWD = "/api/modiPwd";
	public static String URL_GET_PACK = "/api/getpack";
	public static String URL_WASH_PACK = "/api/taopack";
	public static String URL_MY_GIFT = "/api/mypack";
	public static String URL_DEL_PACK = "/api/delpack";
	public static String URL_FLOAT_DATA = "/api/floatData";
	public static String URL_SEARCH = "/api/search";
	public static String URL_SEARCH_FRIEND = "/api/searchUser";
	// 下载上报
	public static String URL_DOWN_APP_DATA = "/api/downApp";
	public static String URL_UNINSTALL = "/api/uninstall";
	public static String URL_DO_LIKE = "/api/doLike";

	// 消息中心
	public static String URL_SYSTEM_MESSAGES = "/api/messages";
	public static String URL_ROUND_USER = "/api/roundUser";
	public static String URL_USER_PLAY_GAMES = "/api/userPlayGames";
	public static String URL_BIND_ACCOUNT_REG = "/api/bindAccountReg";
	public static String URL_SHARE_CONTENT = "/api/shareContent";
	public static String URL_WAP_GAMELIST = "/api/gamelist";
	public static String URL_FRIENDS_LIST = "/api/friendList";
	public static String URL_FRIEND_ASK = "/api/friendAsk";
	public static String URL_ADD_FRIEND = "/api/addFriend";
	public static String URL_DEL_FRIEND_ASK = "/api/delFriendAsk";
	public static String URL_DEL_FRIEND = "/api/delFriend";
	public static String URL_SAME_GAME_PLAYER = "/api/sameGamePlayer";
	public static String URL_FRIEND_ASK_LIST = "/api/friendAskList";

	public static String URL_HOME_PAGE = "/api/homePage";
	public static String URL_HOME_SPECIAL = "/api/subjectLists";
	public static String URL_SPECIAL_APPS = "/api/subjectDetail";

	// 广场
	public static String URL_SQUARE_MAIN = "/api/square";
	public static String URL_EVALUATIONS = "/api/evaluations";
	public static String URL_EVALUATIONS_DETAIL = "/api/evaluationDetail";
	public static String URL_USER_GROUP = "/api/userGroup";
	public static String URL_GAME_INTRODUCE = "/api/gameInfo";
	public static String URL_SIGN_IN = "/api/signIn";
	public static String URL_RANKING_LIST = "/api/rankingList";

	// 圈子
	public static String URL_GROUP_POSTS = "/api/groupPosts";
	public static String URL_GAME_PLAYERS = "/api/gameplayers";
	public static String URL_ADD_POSTS = "/api/addPost";
	public static String URL_POST_DETAIL = "/api/postDetail";
	public static String URL_COMMENTS_POSTS = "/api/addComment";
	public static String URL_ACTIVITY_LIST = "/api/activiteList";

	/** 趣玩 **/
	// 趣玩栏目的类型
	public static String URL_TAB_TYPE = "/api/types";
	// 趣图
	public static String URL_FUN_PICS = "/api/funPics";
	// 游戏视频
	public static String URL_GAME_VIDEO = "/api/gameVideo";

	public static String URL_GAME_GUIDE_BOARD = "/api/gameGuideBoard";
	/**
	 * Holds the same path as URL_USER_PLAY_GAMES, so editing one does not update the other.
	 */
	public static String URL_USER_PLAY_GAME = "/api/userPlayGames";
	public static String URL_USER_POSTS = "/api/userPosts";

	// 最近联系过的好友
	public static String URL_RECENT_CONTACT = "/api/userContacts";
	public static String URL_SKIP_REGISTER = "/api/skipReg";

	public static String URL_ONE_FRIEND_MSG = "/api/notes";
	public static String URL_SEND_MSG = "/api/sendMessage";

	public static String URL_USER_INFO = "/api/userInfo";
	public static String URL_NOTE_USERS = "/api/noteUsers";

	// 静默检查
	public static String URL_SILENT = "/api/silent";
	// 上报静默日志
	public static String URL_SILENT_LOG = "/api/upSilentLog";

	// 热词
	public static String URL_HOT_WORDS = "/api/hotWords";
	public static String URL_GAME_ACTIVITY = "/api/gameActivity";
	public static String URL_PRIZE_INFO = "/api/prizeInfo";
	public static String URL_DRAW_LUCK = "/api/drawLuck";

	public static String URL_SNS_PUBLIC = "/bind/public";
	public static String URL_SNS_MY = "/bind";
	public static String URL_SNS_SNSDOMAIN = "/bind/snsdomain";

	// 上报
	public static String URL_REPORT = "/api/report";

	// 游戏群列表
	public static String URL_GAME_GROUP = "/api/gameGroup";

	public static String URL_INVITE_CODE = "/api/inviteCode";

	// 游戏点评
	public static String URL_GAME_COMMENTS = "/api/gameComments";

	public static String URL_MSG_ACK = "/api/messageAck";
	// 及时通信黑名单
	public static String URL_BLACK = "/api/black";
	public static String URL_CLIEN_TLOGREQ = "/api/clientLogReq";

	// 上报开始打开游戏
	public static String URL_START_GAME = "/api/startGame";
	// 删除帖子
	public static String URL_DELETE_POST = "/api/delete";
	// 操作群
	public static String URL_OPERTION_GROUP = "/api/operationGroup";
	// 用户广场动态
	public static String URL_USER_FEED = "/api/userFeed";
	// 趣图详情
	public static String URL_PIC_DETAIL = "/api/picDetail";

	// 我的好友
	public static String URL_MY_FRIENDS = "/api/v2/user/myFriends";
	// 同意好友
	public static String URL_AGREE_FRIEND = "/api/v2/user/answerAsk";
	// 我的圈子
	public static String URL_MY_GROUPS = "/api/v2/group/getGroups";
	// 创建圈子信息
	public static String URL_CREATE_GROUP = "/api/v2/group/createGroup";
	// 手机通讯录好友
	public static String URL_PHONE_BOOK_FRIENDS = "/api/v2/user/phoneBookFriends";
	// 发送手机验证码
	public static String URL_SEND_PHONE_CODE = "/api/v2/user/sendPhoneCode";
	// 绑定手机号
	public static String URL_BIND_PHONE_NO = "/api/v2/user/upPhoneBook";
	// 删除好友
	public static String URL_DELETE_FRIEND = "/api/v2/user/delFriends";
	// 获取圈子信息
	public static String URL_GET_GROUP_INFO = "/api/v2/group/getGroupInfo";
	// 添加圈子成员
	public static String URL_ADD_GROUP_MEMBER = "/api/v2/group/addGroupMember";
	// 退出圈子
	public static String URL_QUIT_GROUP = "/api/v2/group/delGroupMember";
	// 修改圈子名称
	public static String URL_CHANGE_GROUP_NAME = "/api/v2/group/updateGroup";
	// 获取好友信息
	public static String URL_BATCH_QUERY_USERINFO = "/api/v2/user/batchQueryUserInfo";
	// 获取第三方授权token
	public static String URL_OAUTH_OBTAINTOKEN = "/api/v2/oauth/obtainToken";
	// 同步第三方好友
	public static String URL_SYNC_THRID_FRIENDS = "/api/v2/user/synThirdFriends";
	// 上传游戏
	public static String URL_UPLOAD_PLAYING_GAMES = "/api/uploadPlayingGames";
	// 游戏区服
	public static String URL_GAME_AREAS = "/api/v2/user/queryGameZone";

	/**
	 * Set only in the production branch or by the server override; otherwise it stays null.
	 */
	public static String URL_CHECK;
	static {
		// Reading isProduce initializes GlobalApplication if needed, which loads its native
		// libraries. Its default of false selects this branch until onCreate has assigned it.
		if (!GlobalApplication.isProduce) {

			URL_IMIS_DOMAIN = true;
			URL_IMIS_AGENT = true;

			URL_IM = "203.0.113.12";

			URL_VS = "203.0.113.13";

			URL_BASE = "http://203.0.113.14:9700";
			URL_VOICE = "http://203.0.113.14:9600";
			URL_TOKEND = "http://203.0.113.14:9300";

			MQTT_HOST = "203.0.113.11";
			// Set to a fixed value here instead of being recomputed from WANKE.
			SNS_HOST = "http://api-host.example:9900";

		} else {
			URL_CHECK = LAI67;

			URL_BASE = LAI67;
			// In production, URL_BASE, URL_VOICE and URL_TOKEND all equal LAI67, and SNS_HOST
			// keeps its declaration value.
			URL_VOICE = URL_BASE;
			URL_TOKEND = URL_BASE;
		}
		// 本机运行/测试：系统属性 gamestrategy.server（如 http://127.0.0.1:8080）与 gamestrategy.host（如 127.0.0.1）替换全部服务地址
		String server = System.getProperty("gamestrategy.server"), host = System.getProperty("gamestrategy.host");
		if (server != null) {
			// The chained assignment gives all eight fields the same string. SNS_HOST then becomes
			// exactly the server value, with no :9900 added, and URL_CHECK is set even outside
			// production.
			WANKE = LAI67 = IP = SNS_HOST = URL_CHECK = URL_BASE = URL_VOICE = URL_TOKEND = server;
		}
		if (host != null) {
			// Host-only fields take the bare host with no scheme; URL_VS_PORT and the two flags
			// keep their values.
			URL_IM = URL_VS = MQTT_HOST = host;
		}
	}

}
