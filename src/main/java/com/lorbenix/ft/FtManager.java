/*
 * Keeps one in-memory table of file and text transfer records, keyed by transfer id, and mirrors
 * each change into FtDbManager. Public calls start uploads, downloads, re-uploads, text sends,
 * cancels, queries and deletes, and the protected handlers take the native layer's responses,
 * notifications and progress callbacks. A record moves FT_S_NEON, then FT_S_START once a request
 * is sent, then FT_S_DOING once the peer address arrives and the native transfer starts, then
 * FT_S_END. ftSendListTimeoutCheck ends records stuck in FT_S_START. Results reach the app as
 * package-local broadcasts. setContext must run before getInstance, and setMyNumber before history
 * loads or requests carry a sender.
 */
package com.lorbenix.ft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.lorbenix.alog.AclogManager;
import com.lorbenix.alog.AclogManager.AlActionType;
import com.lorbenix.alog.AclogParam;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.lorbenix.jni.service.impl.JniFuncConst.ImCmdMessage;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;
import com.lorbenix.jni.service.impl.ftFunction;
import com.lorbenix.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FtManager {
	public static final String TAG = "FtManager";
	/**
	 * Seconds a text message may stay in FT_S_START before ftSendListTimeoutCheck ends it with
	 * FTE_TIMEOUT.
	 */
	private static final int FT_TEXT_SEND_INTEVAL = 10;
	/**
	 * Seconds a file transfer may wait in FT_S_START for its exchange response before the timeout
	 * check cancels it.
	 */
	private static final int FT_FILE_INTEVAL_CMD_EXCHANGE = 30;

	/**
	 * Only FT_S_START and FT_S_DOING count as active: cancel, delete and ftFileHasTransing test
	 * for them, and ftFileDownload refuses them.
	 */
	public enum FtState {
		FT_S_NEON,
		FT_S_START,
		FT_S_DOING,
		FT_S_END;
	}

	/**
	 * Created lazily by getInstance; setMyNumber reaches it through this field to reload history.
	 */
	private static FtManager mFtInstance = null;
	private FtDbManager mFtDbMgr = null;
	private static Context mContext = null;
	/**
	 * Every known transfer keyed by its id: sent, received, in progress and loaded from the
	 * database. Most writers and all iterations lock on this instance.
	 */
	private Hashtable<String, FtParam> mMapFile = null;

	private static String mMyNumber = "";

	/**
	 * Error codes are all negative. Methods that return an id return these as decimal strings, for
	 * example "-3", so callers can tell them from a UUID.
	 */
	public static final int FTE_IN_PARAM = -1;
	public static final int FTE_FILE_ERR = -2;
	public static final int FTE_NETWORK_ERR = -3;
	public static final int FTE_SYSTEM_ERR = -4;
	public static final int FTE_OBJ_NOT_FOUND = -5;
	public static final int FTE_STATE_ERR = -6;
	public static final int FTE_MSG_FROMATE = -7;
	public static final int FTE_TIMEOUT = -8;
	public static final int FTE_OTHER = -10;

	/**
	 * Process-wide switches: download every new file on notification, play received audio on
	 * completion, and delete the local file when its record is deleted.
	 */
	private static boolean m_bAutoRecv = false;
	private static boolean m_bAudioRecvedPlay = false;
	private static boolean m_bDelRecordAlsoDelFile = true;

	/**
	 * One player shared by playMusic and stopMusic, so starting a new clip stops the previous one.
	 */
	static MediaPlayer mMediaPlayer = null;

	// 按接收时间排序
	private Comparator<FtParam> m_comparator = new Comparator<FtParam>() {

		@Override
		public int compare(FtParam o1, FtParam o2) {
			// Orders records by receive time, oldest first; every list query sorts with it.
			return Long.compare(o1.getRecvTime().getTime(), o2.getRecvTime()
					.getTime());
		}
	};

	protected static void setContext(Context context) {
		mContext = context;
	}

	protected static void setMyNumber(String myNumber) {
		// The database helper gets the same number. History is reloaded only for a non-empty
		// number and only once the singleton exists; otherwise the constructor loads it later.
		mMyNumber = myNumber;
		Log.i(FtManager.TAG, "ftManager set number:" + mMyNumber);

		FtDbManager.setDbMyNumber(mMyNumber);

		if ((null != mMyNumber) && (0 < mMyNumber.length())) {
			if (null != mFtInstance) {
				mFtInstance.loadHistroyFromDb();
			}
		}
	}

	public static FtManager getInstance() {
		// Without a context from setContext the manager cannot build its database helper or send
		// broadcasts, so it returns null rather than creating an instance.
		if (null == mContext) {
			Log.e(FtManager.TAG, "context is null, please start FtService");
			return null;
		}

		if (null == mFtInstance) {
			mFtInstance = new FtManager();
		}

		return mFtInstance;
	}

	private FtManager() {
		// The table is created before loadHistroyFromDb fills it. The database helper needs the
		// static context to be set already.
		mMapFile = new Hashtable<String, FtParam>();

		mFtDbMgr = new FtDbManager(mContext);

		if ((null != mMyNumber) && (0 < mMyNumber.length())) {
			loadHistroyFromDb();
		}
	}

	/**
	 * 名称：ftFileUpload 上传文件到服务器
	 * 
	 * 返回值：传输ID；失败时为错误码字符串 -1：参数错误 -2：文件错误 -3：网络不可用 -4：系统错误
	 */
	public String ftFileUpload(String fileName, FtFileType fType,
			String[] receivers, FtBusType bt, String fileAttr, String custom) {
		// On success returns the new transfer id; on failure returns an error code as a string.
		// Nothing is stored in the table or database until the native send succeeds.
		String id = "";
		utilFtFilePathParse finfo = null;
		utilFtIpPortParse finfoIp = null;

		// Checks run in order: arguments, network, file, local port, JSON. The first failure
		// decides the returned code.
		if ((null == fileName) || (1 > fileName.length()) || (null == receivers)
				|| (1 > receivers.length)) {
			Log.w(TAG, "ftSend input param err");
			return ftVal2Str(FTE_IN_PARAM);
		}

		if (!NetWorkUtils.isNetWorkActive(mContext)) {
			Log.w(TAG, "upload network cannot used");
			return ftVal2Str(FTE_NETWORK_ERR);
		}

		File file = new File(fileName);
		if ((null == file) || (!file.isFile())) {
			Log.w(TAG, "ftSend, but this not file or other err:" + fileName);
			return ftVal2Str(FTE_FILE_ERR);
		}

		long flen = file.length();
		// The random UUID serves as the transfer id, the table key and the name the file gets on
		// the server.
		id = UUID.randomUUID().toString();
		if (null == id) {
			Log.w(TAG, "ftSend, general uuid failed");
			return ftVal2Str(FTE_SYSTEM_ERR);
		}

		// The native layer reserves a local endpoint for this id and returns it as "ip_port".
		// Either part missing means it could not, so a restart of the transfer library is
		// considered.
		finfoIp = new utilFtIpPortParse(this, ftFunction.ftGetLocalPorts(id));
		String ip = finfoIp.getIp();
		String port = finfoIp.getPort();

		if ((null == ip) || (1 > ip.length()) || (null == port)
				|| (1 > port.length())) {
			Log.w(TAG, "ftSend, get local ports failed");
			ftTransLibErrProc();
			return ftVal2Str(FTE_NETWORK_ERR);
		}

		finfo = new utilFtFilePathParse(this, fileName);

		try {
			JSONObject FTInfo = new JSONObject();
			FTInfo.put("uuid", id);
			// The server sees the UUID plus the original extension, for example "photo.jpg"
			// becomes "<uuid>.jpg". The local record keeps the real path and name.
			FTInfo.put("filename", converFileName2NetName(finfo.getName(), id));
			FTInfo.put("filetype", fType.value());
			FTInfo.put("filesize", flen);
			FTInfo.put("sender", mMyNumber);
			FTInfo.put("sendip", ip);
			FTInfo.put("sendport", port);
			FTInfo.put("bustype", bt.value());
			FTInfo.put("attribute", (null == fileAttr) ? "" : fileAttr);
			FTInfo.put("custom", (null == custom) ? "" : custom);

			JSONArray recvList = new JSONArray();
			// Null and empty receivers are skipped, so {"1001", null, "1002"} sends
			// ["1001","1002"].
			for (int i = 0; i < receivers.length; i++) {
				if ((null == receivers[i]) || (receivers[i].length() <= 0)) {
					continue;
				}
				recvList.put(receivers[i]);
			}

			FTInfo.put("receiver", recvList);

			String msgStr = FTInfo.toString();
			Log.i(TAG, "json is:" + msgStr);

			int ret = JniFunction.msgFileUpload(msgStr);
			if (ret < 0) {
				Log.w(TAG, "ftSend, send req failed, network err");
				// The native side already holds the reserved port for this id, so the transfer is
				// cancelled there before reporting the network error.
				ftFunction.ftTransCancal(id);
				return ftVal2Str(FTE_NETWORK_ERR);
			}

			// Receivers are also stored as one comma-joined string, "1001,1002" in the example
			// above; ftFileReUpload splits it back apart.
			String strRecvers = "";
			for (int i = 0; i < receivers.length; i++) {
				if ((null == receivers[i]) || (receivers[i].length() <= 0)) {
					continue;
				}

				strRecvers += receivers[i];
				strRecvers += ',';
			}

			if (strRecvers.endsWith(",")) {
				strRecvers = strRecvers.substring(0, strRecvers.length() - 1);
			}

			// For the cluster bus type the joined receivers become the group id that
			// ftGetFInfoByCluID and ftDelRecordByCluID match on; other bus types use "0".
			String custGroupID = (bt == FtBusType.FT_BT_CLU) ? strRecvers : "0";
			FtParam ftInfo = new FtParam(id, mMyNumber, strRecvers,
					finfo.getPath(), finfo.getName(), 1, flen, 0, fType, bt,
					null, FtState.FT_S_START, ip, port, 0, fileAttr, custom,
					custGroupID);
			// The timeout check measures FT_S_START time from this stamp.
			ftInfo.setCmdExangeTime(new Date());

			synchronized (this) {
				mMapFile.put(id, ftInfo);
			}

			mFtDbMgr.insert2FtDb(ftInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "ftSend, general json failed");
			ftFunction.ftTransCancal(id);

			return ftVal2Str(FTE_SYSTEM_ERR);
		}

		return id;
	}

	/**
	 * 名称：ftFileDownload 从服务器下载文件
	 * 
	 * 参数：本地保存目录（为空时使用默认目录）、文件标识符
	 * 
	 * 返回值：
	 * 
	 * 错误码 -1：参数错误 -2：不存在该任务 -3：网络不可用 -4：系统错误 -6：状态错误 0:下载发起成功
	 */
	public int ftFileDownload(String sLocalPath, String id) {
		// Returns 0 once the request is sent. The transfer itself starts later in
		// ftProcExchangeResp when the server reply gives the peer address.
		utilFtIpPortParse finfoIp = null;

		if ((null == id) || (1 > id.length())) {
			Log.w(TAG, "ftdownload input param err");
			return FTE_IN_PARAM;
		}

		if (!NetWorkUtils.isNetWorkActive(mContext)) {
			Log.w(TAG, "download, network cannot used");
			return FTE_NETWORK_ERR;
		}

		if ((null == sLocalPath) || (1 > sLocalPath.length())) {
			// A null or empty path falls back to the default save directory, which ends in a
			// separator.
			sLocalPath = getFileSaveDir();
		}

		Log.i(TAG, "download, file dir:" + sLocalPath);

		File dir = new File(sLocalPath);
		// A plain file sitting at the target path is deleted so that a directory of that name can
		// be created there.
		if ((null != dir) && (dir.isFile())) {
			dir.delete();
		}

		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();

			Log.i(TAG, "make dir:" + sLocalPath);
		}

		FtParam curFInfo = mMapFile.get(id);
		// A missing record returns FTE_FILE_ERR here, not FTE_OBJ_NOT_FOUND.
		if (null == curFInfo) {
			Log.e(TAG, "not found this file:" + id);
			return FTE_FILE_ERR;
		}

		FtState iState = curFInfo.getState();
		// Active transfers are refused; FT_S_NEON and FT_S_END, including a failed or partial
		// earlier attempt, may be downloaded again.
		if ((iState == FtState.FT_S_START) || (iState == FtState.FT_S_DOING)) {
			Log.e(TAG, "state err:" + iState);
			return FTE_STATE_ERR;
		}

		finfoIp = new utilFtIpPortParse(this, ftFunction.ftGetLocalPorts(id));
		String ip = finfoIp.getIp();
		String port = finfoIp.getPort();

		if ((null == ip) || (1 > ip.length()) || (null == port)
				|| (1 > port.length())) {
			Log.w(TAG, "ftdownload, get local ports failed");
			ftTransLibErrProc();
			return FTE_NETWORK_ERR;
		}

		try {
			JSONObject FTInfo = new JSONObject();
			FTInfo.put("uuid", id);
			FTInfo.put("filename", curFInfo.getFName());
			FTInfo.put("filetype", curFInfo.getFType());
			FTInfo.put("filesize", curFInfo.getFLen());
			FTInfo.put("sender", curFInfo.getSender());
			FTInfo.put("receiver", mMyNumber);
			FTInfo.put("recvip", ip);
			FTInfo.put("recvport", port);

			String msgStr = FTInfo.toString();

			int ret = JniFunction.msgFileDownload(msgStr);
			if (ret < 0) {
				Log.w(TAG, "ftdownload, send req failed, network err");
				ftFunction.ftTransCancal(id);
				return FTE_NETWORK_ERR;
			}

			// The record is updated only after the native send succeeds, so a failed request
			// leaves its earlier state and path untouched.
			curFInfo.setState(FtState.FT_S_START);
			curFInfo.setReadFlag(1);
			curFInfo.setLocalIP(ip);
			curFInfo.setLocalPort(port);
			curFInfo.setFilePath(sLocalPath);
			curFInfo.setCmdExangeTime(new Date());

			// Each successful download request, first or repeated, adds one to the retransmit
			// count.
			int retransCnt = curFInfo.getRetransTimes();
			retransCnt++;
			curFInfo.setRetransTimes(retransCnt);

			synchronized (this) {
				mMapFile.put(id, curFInfo);
			}

			mFtDbMgr.updateFtDb(curFInfo);

		} catch (JSONException e) {
			Log.e(TAG, "ftdownload, general json failed");
			e.printStackTrace();
			ftFunction.ftTransCancal(id);

			return FTE_SYSTEM_ERR;
		}

		return 0;
	}

	//Ul and Dl CallBack
	protected int ftProcProcess(String id, int iState, String sExt) {
		// Native progress callback. iState 0 is an update whose sExt is "total_done"; iState 1 is
		// completion whose sExt is an integer result, 0 meaning success. Only records in
		// FT_S_DOING are touched.
		Log.w(FtManager.TAG, "process callback proc,id:" + id + ",iState:"
				+ iState + ",ext:" + sExt);

		if ((null == id) || ((0 != iState) && (1 != iState)) || (null == sExt)) {
			Log.w(TAG, "ftTransCb, input parma err, istate:" + iState);
			return FTE_IN_PARAM;
		}

		FtParam ftInfo = mMapFile.get(id);
		if (null == ftInfo) {
			Log.e(TAG, "ftTransCb, cannot found trans:" + id);
			return FTE_OBJ_NOT_FOUND;
		}

		FtState oldState = ftInfo.getState();
		if (oldState != FtState.FT_S_DOING) {
			Log.e(TAG, "ftTransCb, state err:" + oldState + ",trans:" + id);
			return FTE_STATE_ERR;
		}

		long sizeNow;
		int ret = 0;
		if (0 == iState) {
			// Type 1 asks getTransInfo for the raw byte count, so "2048_512" stores 512 as the
			// sent length.
			sizeNow = getTransInfo(sExt, 1);
			ftInfo.setSLen(sizeNow);

			ftBroadProgressEvent(new FtEventProgArgs(ftInfo.getID(),
					iState,
					ftInfo.getFLen(), sizeNow, 0));
		} else {
			// Completion always moves the record to FT_S_END, whatever the result; success also
			// sets the sent length to the full file length.
			ftInfo.setState(FtState.FT_S_END);
			ret = Integer.parseInt(sExt);
			if (0 == ret) {
				ftInfo.setSLen(ftInfo.getFLen());

				ftBroadProgressEvent(new FtEventProgArgs(ftInfo.getID(),
						iState, ftInfo.getFLen(), ftInfo.getSLen(), 0));

				// 收到音频文件播放
				if ((FtFileType.FT_FT_AUDIO.value() == ftInfo.getFType())
						&& (1 != ftInfo.getSFlag()) && m_bAudioRecvedPlay) {
					Log.i(TAG, "recv ok, play file:" + ftInfo.getID());

					// Path and name are joined with nothing between, so the stored path must end
					// in a separator, as the default save directory does.
					String fullName = ftInfo.getFPath() + ftInfo.getFName();
					playMusic(fullName);
				}
			} else {
				ftInfo.setErrCode(FTE_OTHER);

				ftBroadProgressEvent(new FtEventProgArgs(ftInfo.getID(),
						iState,
						ftInfo.getFLen(), ftInfo.getSLen(),
						FTE_OTHER));
			}

			// The action log is written only for records whose send flag is 1, with status 0 for
			// success and -1 for failure.
			if (1 == ftInfo.getSFlag()) {
				int iContLen = 0;
				String strCont = "";

				// For a text message the logged content and length come from the name and length
				// fields; for a file only the path length is logged.
				if (FtFileType.FT_FT_MESSAGE == FtFileType.valueOf(ftInfo.getFType())) {
					iContLen = (int) ftInfo.getFLen();
					strCont = ftInfo.getFName();
				} else {
					String strPath = ftInfo.getFPath();
					if (null != strPath) {
						iContLen = strPath.length();
					}
				}

				AclogParam acLogParam = new AclogParam(
						AlActionType.AL_ACTION_SENDFILE,
						"",
						ftInfo.getSender(),
						ftInfo.getRecver(),
						strCont,
						iContLen,
						"",
						(0 == ret) ? 0 : -1);

				AclogManager acLogMgr = AclogManager.getInstance();

				if (null != acLogMgr) {
					acLogMgr.AclogWriteLog(acLogParam);
				}
			}
		}

		// Every accepted callback, progress or final, is written back to the table and the
		// database.
		mMapFile.put(ftInfo.getID(), ftInfo);
		mFtDbMgr.updateFtDb(ftInfo);

		return 0;
	}

	private int ftProcReRecv(FtParam t_FtParam) {
		String id = null;

		if (null == t_FtParam) {
			return FTE_IN_PARAM;
		}

		id = t_FtParam.getID();

		Log.i(FtManager.TAG, "ft reRecv in, id:" + id);

		// The ended, incomplete record is reset to FT_S_NEON and then downloaded again into the
		// default directory with the same id.
		t_FtParam.setState(FtState.FT_S_NEON);
		synchronized (this) {
			mMapFile.put(id, t_FtParam);
		}

		return ftFileDownload(null, t_FtParam.getID());
	}

	//recv TCPLink recv CMD: NEW NTF
	protected int ftProcNewFileNtf(JniParam params) {
		// Handles the server's new-file notification. A new id is stored as FT_S_NEON and
		// announced; a repeated id either restarts an ended, incomplete download or is rejected.
		if (null == params) {
			Log.e(TAG, "proc new file ntf, input param null or empty");
			return FTE_IN_PARAM;
		}

		FtParam beProcFInfo = new FtParam(params.getBody(), 0);
		String id = beProcFInfo.getID();
		if ((null == id) || (id.length() < 1)) {
			Log.e(TAG, "new file ntf, remoteip, remoteport null");
			return FTE_MSG_FROMATE;
		}

		// Names holding a separator, or equal to "." or "..", are refused, because the download
		// path is later built as directory plus name and must stay inside the save directory;
		// "a.txt" passes, "../a.txt" does not.
		if (hasPathComponents(beProcFInfo.getFName())) {
			Log.e(TAG, "new file ntf, invalid file name:" + beProcFInfo.getFName());
			return FTE_MSG_FROMATE;
		}

		Log.i(FtManager.TAG, "new file ntf in, cmd:" + params.getCmdType()
				+ ",rlt:" + params.getResult() + ",body:" + params.getBody()
				+ ",ID:" + id);

		FtParam curFInfo = mMapFile.get(id);
		if (null == curFInfo) {
			// The record is inserted into the table and database before the broadcast, so a
			// listener that looks the id up finds it.
			beProcFInfo.setState(FtState.FT_S_NEON);

			synchronized (this) {
				mMapFile.put(id, beProcFInfo);
			}
			Log.i(TAG, "new file in, map size:" + mMapFile.size());

			mFtDbMgr.insert2FtDb(beProcFInfo);

			ftBroadNewFileEvent(new FtEventNewNtfArgs(beProcFInfo.getID(),
					beProcFInfo.getFName(), beProcFInfo.getFLen(),
					beProcFInfo.getSender(), beProcFInfo.getFType(),
					beProcFInfo.getBt().value(), beProcFInfo.getGroupID()));

			// 收到文件即接收
			if (m_bAutoRecv) {
				Log.i(TAG, "new file coming, auto recv it");

				// With auto receive on, the download goes to the default directory; its return
				// code is not passed back to the notification.
				ftFileDownload(null, beProcFInfo.getID());
			}
		} else {
			long fLen = curFInfo.getFLen();
			long sLen = curFInfo.getSLen();

			Log.i(TAG, "new file ntf, transID repeat:" + id + ",state:"
					+ curFInfo.getState().toString() + ",fLen:" + fLen
					+ ",sLen:" + sLen);

			// 已结束但未传完的任务重新接收
			if ((curFInfo.getState() == FtState.FT_S_END) && (sLen != fLen)) {
				// A notification for a download that ended short of its length, for example 512 of
				// 2048 bytes, starts it again.
				return ftProcReRecv(curFInfo);
			}

			// A repeated notification for a complete or still active transfer is rejected.
			return FTE_MSG_FROMATE;
		}

		return 0;
	}

	/**
	 * Null is let through here; only a non-null name holding a path part is refused.
	 */
	private static boolean hasPathComponents(String name) {
		if (null == name) {
			return false;
		}

		if (".".equals(name) || "..".equals(name)) {
			return true;
		}

		return (name.indexOf('/') >= 0) || (name.indexOf('\\') >= 0)
				|| (name.indexOf(File.separatorChar) >= 0);
	}

	/**
	 * Handles the server's reply to an upload or download request. A successful reply for a record
	 * in FT_S_START gives the peer address and starts the native transfer; any other case ends the
	 * record or is ignored.
	 */
	protected int ftProcExchangeResp(JniParam params) {
		if (null == params) {
			Log.e(TAG, "proc resp, input param null or empty");
			return FTE_IN_PARAM;
		}

		Log.i(FtManager.TAG, "proc resp in, cmd:" + params.getCmdType()
				+ ",rlt:" + params.getResult() + ",body:" + params.getBody());

		String id = FtParam.parseTransID(params.getBody());
		if ((null == id) || (1 > id.length())) {
			Log.e(TAG, "proc resp, id is null");
			return FTE_MSG_FROMATE;
		}

		FtParam ftInfo = mMapFile.get(id);
		if (null == ftInfo) {
			Log.e(TAG, "proc resp, not found transID:" + id);
			return FTE_OBJ_NOT_FOUND;
		}

		int iRet = 0;
		// A non-zero result ends the record with FTE_OTHER whatever its state.
		if (params.getResult() != 0) {
			iRet = procRespErr(FTE_OTHER, ftInfo);
		} else if (ftInfo.getState() != FtState.FT_S_START) {
			Log.e(TAG, "ftTrans, state err:" + ftInfo.getState() + ",trans:"
					+ ftInfo.getID());
			// FT_S_DOING means the transfer already started from an earlier copy of this reply, so
			// the duplicate is dropped without changing the record.
			if (ftInfo.getState() == FtState.FT_S_DOING) {
				Log.e(TAG, "this cmd resend answer, not proc. curr state:"
						+ ftInfo.getState() + ",trans:" + ftInfo.getID());

				return FTE_STATE_ERR;
			}

			// A reply for a finished, complete transfer is dropped; one for a partial transfer
			// ends it again with FTE_STATE_ERR.
			if (ftInfo.getState() == FtState.FT_S_END) {
				if (ftInfo.getFLen() == ftInfo.getSLen()) {
					Log.e(TAG, "already end and completed, not proc it");

					return FTE_STATE_ERR;
				} else {
					iRet = procRespErr(FTE_STATE_ERR, ftInfo);
				}
			} else {
				// Remaining state is FT_S_NEON: a reply with no request outstanding ends the
				// record with FTE_STATE_ERR.
				iRet = procRespErr(FTE_STATE_ERR, ftInfo);
			}

		} else {
			int iSflag = 0;
			// The send flag given to the temporary parse is 0 for a send response and 1 for any
			// other command type.
			if (params.getCmdType() == ImCmdMessage.MSG_FILE_SEND_RESP
					.value()) {
				iSflag = 0;
			} else {
				iSflag = 1;
			}

			FtParam tmpFinfo = new FtParam(params.getBody(), iSflag);
			String remoteIp = tmpFinfo.getRemoteIP();
			String remotePort = tmpFinfo.getRemotePort();

			// Both remote address parts are needed to start the transfer; without them the record
			// ends with FTE_MSG_FROMATE.
			if ((null == remoteIp) || (remoteIp.length() < 1)
					|| (null == remotePort) || (remotePort.length() < 1)) {
				iRet = procRespErr(FTE_MSG_FROMATE, ftInfo);
			} else {
				// Only a download reply carries the attribute and custom fields, which the local
				// record then takes over.
				if (params.getCmdType() == ImCmdMessage.MSG_FILE_GET_RESP
						.value()) {
					ftInfo.setFileAttr(tmpFinfo.getFileAttr());
					ftInfo.setCustom(tmpFinfo.getCustom());
				}

				ftInfo.setRemoteIP(remoteIp);
				ftInfo.setRemotePort(remotePort);

				// The native call gets direction 1 when the record's send flag is 1 and 0
				// otherwise, plus the stored path and name and the peer endpoint.
				iRet = ftFunction.ftTransStart((1 == ftInfo.getSFlag()) ? 1 : 0, ftInfo.getID(), ftInfo.getFName(), ftInfo.getFPath(), ftInfo.getFLen(), ftInfo.getRemoteIP(), ftInfo.getRemotePort());
				if (0 == iRet) {
					Log.i(TAG, "ftTrans doing, trans:" + ftInfo.getID());

					// Success moves the record to FT_S_DOING and broadcasts 0 bytes done, so
					// ftProcProcess will now accept callbacks for it.
					ftInfo.setState(FtState.FT_S_DOING);
					ftBroadProgressEvent(new FtEventProgArgs(ftInfo.getID(),
							0, ftInfo.getFLen(), 0, 0));
				} else {
					// A native start failure ends the record and broadcasts FTE_NETWORK_ERR, but
					// the method returns the native value.
					Log.e(TAG, "ftTrans start failed, trans:" + ftInfo.getID() + ",ret:" + iRet);

					ftInfo.setState(FtState.FT_S_END);
					ftBroadProgressEvent(new FtEventProgArgs(
							ftInfo.getID(),
							1,
							ftInfo.getFLen(), ftInfo.getSLen(),
							FTE_NETWORK_ERR));
				}

				mMapFile.put(ftInfo.getID(), ftInfo);
				mFtDbMgr.updateFtDb(ftInfo);
			}
		}

		return iRet;
	}

	/**
	 * Shared failure path: ends the record, broadcasts a final progress event with the given code
	 * and saves it. It returns that code so callers can pass it on.
	 */
	private int procRespErr(int iErrCode, FtParam ftInfo) {
		Log.e(TAG, "ftTrans start failed, trans:" + ftInfo.getID() + ",ret:"
				+ iErrCode);

		ftInfo.setState(FtState.FT_S_END);
		ftBroadProgressEvent(new FtEventProgArgs(ftInfo.getID(),
				1, ftInfo.getFLen(), ftInfo.getSLen(), iErrCode));

		mMapFile.put(ftInfo.getID(), ftInfo);
		mFtDbMgr.updateFtDb(ftInfo);

		return iErrCode;
	}

	// get trans infomation, size, error code......
	private static long getTransInfo(String sExt, int iType) {
		// Parses "total_done". Type 1 returns done bytes; any other type returns the whole
		// percentage, so "2048_512" gives 25. Empty input, or fewer than two parts, gives -1.
		if ((null == sExt) || ("".equals(sExt))) {
			return -1;
		}

		long rlt = -1;
		String[] strs = sExt.split("_");
		if ((null != strs) && (strs.length >= 2)) {
			String strTotal = strs[0];
			String strDone = strs[1];

			long max_len = Long.parseLong(strTotal);
			rlt = Long.parseLong(strDone);

			if (1 != iType) {
				rlt = (int) ((rlt * 100) / max_len);
			}
		}

		return rlt;
	}

	/**
	 * The trailing separator lets callers append a file name directly.
	 */
	protected static String getFileSaveDir() {
		return (Environment.getExternalStorageDirectory() + File.separator
				+ "defFileDir" + File.separator);
	}

	/**
	 * 名称：ftFileTransCancel 文件传输取消
	 * 
	 * 描述：在上传或下载进行中时，取消传输
	 * 
	 * 参数：文件标识符
	 * 
	 * 返回值：
	 * 
	 * 错误码 -1：参数错误 -5：没找到对应文件 -6：状态错误 0:取消成功，其它为底层接口返回值
	 */
	public int ftFileTransCancel(String id) {
		// Whole check and cancel run under the lock, so the state cannot change between the test
		// and the native call.
		if ((null == id) || (1 > id.length())) {
			Log.e(FtManager.TAG, "ftCandel, input transID empty");
			return FTE_IN_PARAM;
		}

		int iRet = 0;
		synchronized (this) {
			FtParam ftInfo = mMapFile.get(id);
			if (null == ftInfo) {
				Log.e(TAG, "ftCandel, cannot found trans:" + id);
				return FTE_OBJ_NOT_FOUND;
			}

			FtState iState = ftInfo.getState();
			// Only active transfers can be cancelled; ended, new or historical records return
			// FTE_STATE_ERR.
			if ((iState != FtState.FT_S_DOING) && (iState != FtState.FT_S_START)) {
				Log.e(TAG, "ftCandel, state err:" + iState + ",trans:" + id);
				return FTE_STATE_ERR;
			}

			iRet = ftFunction.ftTransCancal(id);
			// The record is ended only when the native cancel returns 0; otherwise the native
			// value is returned and the record stays as it was.
			if (0 == iRet) {
				Log.i(TAG, "ftCandel OK, trans:" + id);
				ftInfo.setState(FtState.FT_S_END);
				mMapFile.put(ftInfo.getID(), ftInfo);
				mFtDbMgr.updateFtDb(ftInfo);
			}
		}

		return iRet;
	}

	/**
	 * Transfer status check (sender and recverer)
	 */
	protected Hashtable<String, FtParam> ftSendListTimeoutCheck() {
		// Scans for records stuck in FT_S_START and ends them with FTE_TIMEOUT. It always returns
		// null.
		if (1 > mMapFile.size()) {
			return null;
		}

		Date now = new Date();
		long timeIntval = 0;

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam finfo = mMapFile.get(key);

				if (finfo == null) {
					continue;
				}

				// Only FT_S_START is timed; FT_S_DOING transfers are left to the native progress
				// callbacks.
				if (finfo.getState() != FtState.FT_S_START) {
					continue;
				}

				// Whole seconds since the last request stamp; for example, a stamp taken 35000 ms
				// ago gives 35.
				timeIntval = (now.getTime() - finfo.getCmdExangeTime().getTime()) / 1000;

				// Text messages use the 10 second limit and report through a text event; they hold
				// no native transfer, so nothing is cancelled.
				if (finfo.getFType() == FtFileType.FT_FT_MESSAGE.value()) {
					if (timeIntval >= FT_TEXT_SEND_INTEVAL) {
						Log.i(TAG, "send text timeout, transID:" + finfo.getID());

						finfo.setState(FtState.FT_S_END);
						finfo.setErrCode(FTE_TIMEOUT);

						// Putting the same key back does not change the table's structure, so the
						// key iteration can continue.
						mMapFile.put(finfo.getID(), finfo);
						mFtDbMgr.updateFtDb(finfo);

						ftBroadTextEvent(new FtEventTextArgs(finfo.getID(),
								finfo.getFPath(),
								finfo.getSender(),
								FTE_TIMEOUT,
								true, finfo.getBt().value(),
								finfo.getGroupID()));
					}

					continue;
				}

				// A file waiting 30 seconds or more is cancelled in the native layer, ended and
				// reported as a final progress event with 0 bytes done.
				if (timeIntval >= FT_FILE_INTEVAL_CMD_EXCHANGE) {
					Log.i(TAG, "fileTrans cmd exchange timeout, transID:"
							+ finfo.getID());

					ftFunction.ftTransCancal(finfo.getID());

					finfo.setState(FtState.FT_S_END);
					finfo.setErrCode(FTE_TIMEOUT);

					mMapFile.put(finfo.getID(), finfo);
					mFtDbMgr.updateFtDb(finfo);

					ftBroadProgressEvent(new FtEventProgArgs(finfo.getID(),
							1,
							finfo.getFLen(),
							0, FTE_TIMEOUT));
				}
			}
			return null;
		}
	}

	/**
	 * 名称：ftFileHasTransing 是否有文件正在传输（不含文本消息）
	 * 
	 * 参数：无
	 * 
	 * 返回值：true 有文件正在传输 false 没有文件正在传输
	 */
	public boolean ftFileHasTransing() {
		// Text messages are skipped, so only files in FT_S_START or FT_S_DOING count.
		if (1 > mMapFile.size()) {
			return false;
		}

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam finfo = mMapFile.get(key);
				int iType = finfo.getFType();
				FtState iState = finfo.getState();

				if (iType == FtFileType.FT_FT_MESSAGE.value()) {
					continue;
				}

				if ((iState == FtState.FT_S_START)
						|| (iState == FtState.FT_S_DOING)) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 名称：ftGetFInfoByBtFt 依据业务类型取得文件传输相关信息
	 * 
	 * 描述：
	 * 
	 * 参数：bt 业务类型 fTypeMask 文件类型掩码
	 * 
	 * 返回值：arrayList
	 */
	public ArrayList<FtParam> ftGetFInfoByBtFt(FtBusType bt, int fTypeMask) {
		// An empty table gives null, while a table with no match gives an empty list. A record
		// matches when its bus type equals bt and its type shares a bit with the mask.
		if (1 > mMapFile.size()) {
			Log.w(FtManager.TAG,
					"get file list by bus type, but there has nobody");
			return null;
		}

		ArrayList<FtParam> ret = new ArrayList<FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam ftInfo = mMapFile.get(key);
				if (null == ftInfo) {
					continue;
				}
				if ((ftInfo.getBt() == bt) && (0 != (fTypeMask
						& ftInfo.getFType()))) {
					ret.add(ftInfo);
				}
			}
		}

		// 按接收时间排序
		Collections.sort(ret, m_comparator);

		Log.i(FtManager.TAG, "list size is:" + ret.size());

		return ret;
	}

	/**
	 * 名称：ftGetFInfoByTransID 依据传输ID取得文件信息
	 * 
	 * 描述：
	 * 
	 * 参数：文件传输ID
	 * 
	 * 返回值：文件信息类
	 * 
	 */
	public FtParam ftGetFInfoByTransID(String transID) {
		// Null, an empty id or an unknown id all give null.
		Log.i(FtManager.TAG, "get file info, input id:" + transID);

		if ((null == transID) || (transID.length() < 1)) {
			return null;
		}

		FtParam ftInfo = mMapFile.get(transID);
		if (null == ftInfo) {
			Log.e(TAG, "get finfo return null, map size:" + mMapFile.size());
		}

		return ftInfo;
	}

	/**
	 * 名称：ftFileReUpload 重新上传文件
	 * 
	 * 描述：取消旧的传输后重新发起上传
	 * 
	 * 参数：文件标识符
	 * 
	 * 返回值：0 成功，其它为错误码
	 */
	public int ftFileReUpload(String id) {
		// Sends a new upload request for an existing record under the same id and with the stored
		// file details. On success the record returns to FT_S_START and its retransmit count goes
		// up.
		utilFtIpPortParse finfoIp = null;

		if ((null == id) || (1 > id.length())) {
			Log.w(TAG, "ftSend input param err");
			return FTE_IN_PARAM;
		}

		if (!NetWorkUtils.isNetWorkActive(mContext)) {
			Log.w(TAG, "reupload network cannot used");
			return FTE_NETWORK_ERR;
		}

		FtParam ftInfo = mMapFile.get(id);
		if (null == ftInfo) {
			Log.e(TAG, "not found this file:" + id);
			return FTE_FILE_ERR;
		}

		// Any native transfer still open for this id is cancelled first, so a fresh local port can
		// be reserved for it.
		ftFunction.ftTransCancal(id);

		finfoIp = new utilFtIpPortParse(this, ftFunction.ftGetLocalPorts(id));
		String ip = finfoIp.getIp();
		String port = finfoIp.getPort();

		if ((null == ip) || (1 > ip.length()) || (null == port)
				|| (1 > port.length())) {
			Log.w(TAG, "ftdownload, get local ports failed");
			ftTransLibErrProc();
			return FTE_NETWORK_ERR;
		}

		try {
			JSONObject FTInfo = new JSONObject();
			FTInfo.put("uuid", ftInfo.getID());
			String netName = ftInfo.getFName();
			// The name is rebuilt the same way as in ftFileUpload, so the server name stays
			// "<id>.<ext>".
			netName = converFileName2NetName(netName, id);
			FTInfo.put("filename", netName);
			FTInfo.put("filetype", ftInfo.getFType());
			FTInfo.put("filesize", ftInfo.getFLen());
			FTInfo.put("sender", mMyNumber);
			FTInfo.put("sendip", ip);
			FTInfo.put("sendport", port);
			FTInfo.put("bustype", ftInfo.getBt().value());

			String tmpStr = ftInfo.getFileAttr();
			FTInfo.put("attribute", (null == tmpStr) ? "" : tmpStr);
			tmpStr = ftInfo.getCustom();
			FTInfo.put("custom", (null == tmpStr) ? "" : tmpStr);

			tmpStr = ftInfo.getRecver();
			// The receiver list is rebuilt from the stored comma-joined string. This array is
			// sized to hold every stored receiver.
			String[] strs = tmpStr.split(",");
			String[] strRecvers = new String[Math.max(1, strs.length)];
			// With a single slot, the whole stored receiver string is used as one entry.
			if ((null == strs) || (strs.length < 1)) {
				strRecvers[0] = ftInfo.getRecver();
			} else {
				int ii = 0;
				for (int i = 0; i < strs.length; i++) {
					strRecvers[ii++] = strs[i];
				}
			}

			// An empty stored receiver string splits to one empty entry, which is skipped here, so
			// the list can end up empty.
			JSONArray recvList = new JSONArray();
			for (int i = 0; i < strRecvers.length; i++) {
				if ((null == strRecvers[i]) || (strRecvers[i].length() <= 0)) {
					continue;
				}

				recvList.put(strRecvers[i]);
			}

			FTInfo.put("receiver", recvList);

			String msgStr = FTInfo.toString();
			Log.i(TAG, "json is:" + msgStr);

			int ret = JniFunction.msgFileUpload(msgStr);
			if (ret < 0) {
				Log.w(TAG, "ftSend, send req failed, network err");
				ftFunction.ftTransCancal(ftInfo.getID());
				return FTE_NETWORK_ERR;
			}

			// As in ftFileDownload, the record changes only after the send succeeds, and the
			// request stamp restarts the timeout clock.
			ftInfo.setState(FtState.FT_S_START);
			ftInfo.setCmdExangeTime(new Date());

			int retransCnt = ftInfo.getRetransTimes();
			retransCnt++;
			ftInfo.setRetransTimes(retransCnt);

			synchronized (this) {
				mMapFile.put(ftInfo.getID(), ftInfo);
			}
			mFtDbMgr.updateFtDb(ftInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "ftSend, general json failed");
			ftFunction.ftTransCancal(ftInfo.getID());

			return FTE_SYSTEM_ERR;
		}

		return 0;
	}

	@SuppressLint("UseValueOf")
	private String converFileName2NetName(String oldName, String serverName) {
		// Builds "<serverName>.<ext>", where ext is everything after the first dot: "a.tar.gz"
		// with id "x" gives "x.tar.gz". A name without a dot gives "x.", and an empty name gives
		// "".
		if ((null == oldName) || (oldName.length() < 1)) {
			return "";
		}

		String ext = "";
		int dotIndex = oldName.indexOf(".");
		if (0 < dotIndex) {
			ext = oldName.substring(dotIndex + 1, oldName.length());
		}

		String retName = "";
		// Without a server name, a name is made from the user number, the current millisecond time
		// and two random numbers of up to 10000.
		if ((null == serverName) || (0 >= serverName.length())) {
			double randVal = Math.ceil(Math.random() * 10000);
			int rand1 = (new Double(randVal)).intValue();

			randVal = Math.ceil(Math.random() * 10000);
			int rand2 = (new Double(randVal)).intValue();

			long curSecTime = System.currentTimeMillis();

			retName = mMyNumber + "_" + curSecTime + "_" + rand1 + rand2;
		} else {
			retName = serverName;
		}

		retName += ("." + ext);

		return retName;
	}

	// 获取媒体文件播放时长（秒）
	public static long getMusicPlayLen(String fileFullName) {
		// Opens the file with a temporary player to read its duration, then releases it. Returns 0
		// for an empty name or when the file cannot be read.
		try {
			Log.i(TAG, "get music len file:" + fileFullName);

			if ((null == fileFullName) || (1 > fileFullName.length())) {
				Log.e(TAG, "input fullname is empty");
				return 0;
			}

			MediaPlayer player = new MediaPlayer();
			player.reset();
			player.setDataSource(fileFullName);
			player.prepare();

			long playLen = player.getDuration();

			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					player.reset();

					return false;
				}
			});

			player.reset();
			player.release();

			// Rounds up to whole seconds: 2500 ms gives 3, and exactly 2000 ms gives 2.
			long playSec = playLen / 1000;
			if (0 < (playLen % 1000)) {
				playSec += 1;
			}

			return playSec;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	// read histroy from db
	private int loadHistroyFromDb() {
		// Records of the current number are read from the database and merged into the table.
		if (null == mMapFile) {
			mMapFile = new Hashtable<String, FtParam>();
		}

		ArrayList<FtParam> ftArray = mFtDbMgr.readFromFtDbByUserID(mMyNumber);
		if (null == ftArray) {
			Log.w(TAG, "read file histroy from db, return empty");
		} else {
			synchronized (this) {
				for (int i = 0; i < ftArray.size(); i++) {
					FtParam finfo = ftArray.get(i);
					// Every loaded record is forced to FT_S_END, so no stored transfer counts as
					// active; cancel refuses these records and download may restart them.
					finfo.setState(FtState.FT_S_END);
					mMapFile.put(finfo.getID(), finfo);
				}
			}

			Log.i(TAG, "read file histroy from db, total:" + ftArray.size());
		}

		return 0;
	}

	/**
	 * Collects records whose sender is the literal "Server", oldest first; an empty table gives
	 * null.
	 */
	public ArrayList<FtParam> ftGetFInfoSendByServer() {
		if (1 > mMapFile.size()) {
			Log.w(FtManager.TAG,
					"get file list by cluid, but there has nobody");
			return null;
		}

		ArrayList<FtParam> tmpFileList = new ArrayList<FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam ftInfo = mMapFile.get(key);
				if (ftInfo.getSender().equals("Server")) {
					tmpFileList.add(ftInfo);
				}
			}
		}

		Collections.sort(tmpFileList, m_comparator);

		return tmpFileList;
	}

	private void ftBroadProgressEvent(FtEventProgArgs arg) {
		// Progress, new-file and text events are all broadcast only within this app's own package,
		// and nothing is sent while the context is null.
		Intent intent = new Intent(FtEventProgArgs.ACTION_EVENT_PROG_ARGS);
		intent.putExtra(FtEventProgArgs.FT_EVENT_ARGS, arg);

		if (null == mContext) {
			Log.e(TAG, "ftmanager context is null, send progress event failed");
			return;
		}

		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	private void ftBroadNewFileEvent(FtEventNewNtfArgs arg) {
		Intent intent = new Intent(FtEventNewNtfArgs.ACTION_EVENT_NEW_NTF_ARGS);
		intent.putExtra(FtEventNewNtfArgs.FT_EVENT_ARGS, arg);

		if (null == mContext) {
			Log.e(TAG, "ftmanager context is null, send new file ntf event failed");
			return;
		}

		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	/**
	 * Filters by mask alone, whatever the bus type; for example, a mask that is the OR of two type
	 * values collects records of either type.
	 */
	public ArrayList<FtParam> ftGetFInfoByFileType(int fTypeMask) {
		if (1 > mMapFile.size()) {
			Log.w(FtManager.TAG,
					"get file list by file type, but there has nobody");
			return null;
		}

		ArrayList<FtParam> tmpFileList = new ArrayList<FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam ftInfo = mMapFile.get(key);
				int fType = ftInfo.getFType();
				if (ftInfo != null && 0 != (fTypeMask & fType)) {
					tmpFileList.add(ftInfo);
				}
			}
		}

		Collections.sort(tmpFileList, m_comparator);

		return tmpFileList;
	}

	public ArrayList<FtParam> ftGetFInfoByCluID(int fTypeMask, String cluID) {
		if (1 > mMapFile.size()) {
			Log.w(FtManager.TAG,
					"get file list by cluid, but there has nobody");

			return null;
		}

		// The group id is compared exactly, so it must match the joined receiver string stored at
		// send time.
		if ((null == cluID) || (1 > cluID.length())) {
			Log.w(FtManager.TAG, "get file list by cluid, cluId empty");

			return null;
		}

		ArrayList<FtParam> tmpFileList = new ArrayList<FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam ftInfo = mMapFile.get(key);
				int fType = ftInfo.getFType();
				if (ftInfo != null && 0 != (fTypeMask & fType)) {
					if (cluID.equals(ftInfo.getGroupID())) {
						tmpFileList.add(ftInfo);
					}
				}
			}
		}

		Collections.sort(tmpFileList, m_comparator);

		return tmpFileList;
	}

	public ArrayList<FtParam> ftGetFInfoAll() {
		// Returns every record, oldest first, or null when the table is empty.
		ArrayList<FtParam> tmpFileList = null;

		if (1 > mMapFile.size()) {
			return null;
		}

		tmpFileList = new ArrayList<FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				tmpFileList.add(mMapFile.get(key));
			}
		}

		Collections.sort(tmpFileList, m_comparator);

		return tmpFileList;
	}

	public boolean ftDelRecordByID(String id) {
		if ((null == id) || (1 > id.length())) {
			return false;
		}

		// An active transfer is cancelled before its record disappears. The database row and table
		// entry are removed even when the id is unknown here.
		FtParam ftInfo = mMapFile.get(id);
		if ((null != ftInfo)
				&& ((ftInfo.getState() == FtState.FT_S_START)
				|| (ftInfo.getState() == FtState.FT_S_DOING))) {
			ftFunction.ftTransCancal(id);
		}

		mFtDbMgr.delRecordByTransID(id);

		synchronized (this) {
			mMapFile.remove(id);
		}

		if (m_bDelRecordAlsoDelFile) {
			// With file deletion on, an id unknown to the table returns false after its database
			// row is already removed.
			if (null == ftInfo) {
				Log.e(FtManager.TAG, "del file, cannot found:" + id);
				return false;
			}

			String fullName = ftInfo.getFPath() + ftInfo.getFName();
			delFile(fullName);
		}

		return true;
	}

	public boolean ftDelRecordByType(FtFileType ftFtype, FtBusType bt) {
		// Builds a new table of kept records and swaps it in, so removals never happen during the
		// key iteration.
		Hashtable<String, FtParam> curFiles = new Hashtable<String, FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				FtParam ftInfo = mMapFile.get(key);
				if (ftInfo != null && ftInfo.getFType() == ftFtype.value()
						&& ftInfo.getBt() == bt) {
					FtState ftState = ftInfo.getState();
					if ((ftState == FtState.FT_S_START)
							|| (ftState == FtState.FT_S_DOING)) {
						ftFunction.ftTransCancal(ftInfo.getID());
					}

					mFtDbMgr.delRecordByTransID(ftInfo.getID());

					if (m_bDelRecordAlsoDelFile) {
						String fullName = ftInfo.getFPath() + ftInfo.getFName();
						delFile(fullName);
					}
				} else {
					curFiles.put(ftInfo.getID(), ftInfo);
				}
			}

			// Matching records are cancelled if active and deleted from the database and, when
			// enabled, from storage; only records in curFiles survive.
			mMapFile.clear();
			mMapFile = curFiles;
		}

		return true;
	}

	public boolean ftDelRecordByCluID(String strCluID) {
		Hashtable<String, FtParam> curFiles = new Hashtable<String, FtParam>();

		synchronized (this) {
			for (String key : mMapFile.keySet()) {
				boolean ifDel = false;
				FtParam ftInfo = mMapFile.get(key);
				// Only cluster-bus records whose group id equals strCluID are removed; the rest
				// are copied into the new table.
				if (ftInfo != null && ftInfo.getBt().value() == FtBusType.FT_BT_CLU.value()
						&& strCluID.equals(ftInfo.getGroupID())) {
					ifDel = true;
				}

				if (ifDel) {
					FtState ftState = ftInfo.getState();
					if ((ftState == FtState.FT_S_START)
							|| (ftState == FtState.FT_S_DOING)) {
						ftFunction.ftTransCancal(ftInfo.getID());
					}
					mFtDbMgr.delRecordByTransID(ftInfo.getID());

					if (m_bDelRecordAlsoDelFile) {
						String fullName = ftInfo.getFPath() + ftInfo.getFName();
						delFile(fullName);
					}
				} else {
					curFiles.put(ftInfo.getID(), ftInfo);
				}
			}

			mMapFile.clear();
			mMapFile = curFiles;
		}

		return true;
	}

	private boolean delFile(String fullName) {
		// Returns true whenever a name is given, whether or not the file existed or was deleted.
		if ((null == fullName) || (1 > fullName.length())) {
			Log.e(TAG, "delFile in, but filename empty");
			return false;
		}

		File curFile = new File(fullName);
		if ((null != curFile) && (curFile.exists())) {
			curFile.delete();
		}

		return true;
	}

	public static void setAutoRecvNewFile(boolean isAutoRecv) {
		// Read by ftProcNewFileNtf on each new-file notification.
		m_bAutoRecv = isAutoRecv;
	}

	public static void setAudioAutoPlayNewFile(boolean isAutoPlay) {
		m_bAudioRecvedPlay = isAutoPlay;
	}

	/**
	 * Called when the native layer cannot reserve a local port. The restart broadcast goes out
	 * only when no file transfer is active, so running transfers are not cut off. Always returns
	 * 0.
	 */
	private int ftTransLibErrProc() {
		if (null == mContext) {
			Log.i(TAG, "proc trans lib err, but cont is null");
		} else {
			if (!ftFileHasTransing()) {
				Log.i(TAG, "proc trans lib err, send restart broadcast");

				Intent intent = new Intent((FtService.FTLIB_RESTART));
				mContext.sendBroadcast(intent);
			} else {
				Log.i(TAG, "proc trans lib err, there has transing");
			}
		}

		return 0;
	}

	private String ftVal2Str(int iVal) {
		// Turns an error code into the string form that id-returning methods use, -3 becoming
		// "-3".
		return String.format("%s", iVal);
	}

	private void ftBroadTextEvent(FtEventTextArgs eventTxt) {
		Intent intent = new Intent(FtEventTextArgs.ACTION_EVENT_TEXT_ARGS);
		intent.putExtra(FtEventTextArgs.FT_EVENT_ARGS, eventTxt);

		if (null == mContext) {
			Log.e(TAG, "ftmanager context is null, send text event failed");
			return;
		}

		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	public static void playMusic(String fullName) {
		// Stops whatever the shared player is playing and starts the new file. Both listeners
		// reset the player when a clip ends or fails, ready for the next call.
		try {
			Log.i(TAG, "play Music file:" + fullName);

			if ((null == fullName) || (1 > fullName.length())) {
				Log.e(TAG, "input fullname is empty");
				return;
			}

			if (null == mMediaPlayer) {
				mMediaPlayer = new MediaPlayer();
			}

			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}

			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(fullName);
			mMediaPlayer.prepare();
			mMediaPlayer.start();

			// 加onCompletion() 让播放结束后重新设置Media
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mMediaPlayer.reset();
						}
					});

			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mMediaPlayer.reset();

					return false;
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void stopMusic() {
		// Does nothing when no clip has been played yet or none is playing now.
		if ((null == mMediaPlayer) || (false == mMediaPlayer.isPlaying())) {
			return;
		}

		mMediaPlayer.stop();
	}

	public String ftTextSend(String textValue, String[] receivers,
			FtBusType bt, String custom) {
		// Sends a text message and returns its new id, or an error code as a string. No local port
		// is needed; the record waits in FT_S_START for ftTextProcResp or the 10 second timeout.
		String id = "";

		if ((null == textValue) || (1 > textValue.length()) || (null == receivers)
				|| (1 > receivers.length)) {
			Log.w(TAG, "ftSend input param err");
			return ftVal2Str(FTE_IN_PARAM);
		}

		if (!NetWorkUtils.isNetWorkActive(mContext)) {
			Log.w(TAG, "send msg, network cannot used");
			return ftVal2Str(FTE_NETWORK_ERR);
		}

		Log.i(TAG, "send text, content:" + textValue + ",custom is:" + custom);

		id = UUID.randomUUID().toString();
		if (null == id) {
			Log.w(TAG, "ftSend, general uuid failed");
			return ftVal2Str(FTE_SYSTEM_ERR);
		}

		try {
			JSONObject FTInfo = new JSONObject();
			FTInfo.put("uuid", id);
			FTInfo.put("bustype", bt.value());
			FTInfo.put("sender", mMyNumber);
			FTInfo.put("content", textValue);
			FTInfo.put("custom", (null == custom) ? "" : custom);

			JSONArray recvList = new JSONArray();
			for (int i = 0; i < receivers.length; i++) {
				if ((null == receivers[i]) || (receivers[i].length() <= 0)) {
					continue;
				}

				recvList.put(receivers[i]);
			}

			FTInfo.put("receiver", recvList);

			String msgStr = FTInfo.toString();
			Log.i(TAG, "json is:" + msgStr);

			int ret = JniFunction.msgTextSend(msgStr);
			if (ret < 0) {
				Log.w(TAG, "ftSend, send req failed, network err");
				ftFunction.ftTransCancal(id);
				return ftVal2Str(FTE_NETWORK_ERR);
			}

			String strRecvers = "";
			for (int i = 0; i < receivers.length; i++) {
				if ((null == receivers[i]) || (receivers[i].length() <= 0)) {
					continue;
				}

				strRecvers += receivers[i];
				strRecvers += ',';
			}

			if (strRecvers.endsWith(",")) {
				strRecvers = strRecvers.substring(0, strRecvers.length() - 1);
			}

			Date curDate = new Date();
			String custGroupID = (bt == FtBusType.FT_BT_CLU) ? strRecvers : "0";
			// The text content is kept in the record's path field: text events, the action log
			// length and ftTextProcNew all read it back through getFPath.
			FtParam ftInfo = new FtParam(id, mMyNumber, strRecvers,
					textValue, 1, curDate.getTime(), bt,
					custGroupID, custom);
			ftInfo.setState(FtState.FT_S_START);
			ftInfo.setCmdExangeTime(new Date());

			synchronized (this) {
				mMapFile.put(id, ftInfo);
			}

			mFtDbMgr.insert2FtDb(ftInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "ftText, general json failed");
			return ftVal2Str(FTE_SYSTEM_ERR);
		}

		return id;
	}

	/**
	 * Finishes a sent text message. Any reply for a record in FT_S_START ends it, and the server
	 * result goes out in the text event; the method itself returns 0.
	 */
	protected int ftTextProcResp(JniParam params) {
		Log.i(TAG, "fttext resp in");
		if (null == params) {
			Log.e(TAG, "proc resp, input param null or empty");
			return FTE_IN_PARAM;
		}

		Log.i(FtManager.TAG, "text resp in, cmd:" + params.getCmdType()
				+ ",rlt:" + params.getResult() + ",body:" + params.getBody());

		String id = "";
		id = FtParam.parseTransID(params.getBody());
		if ((null == id) || (1 > id.length())) {
			Log.e(TAG, "proc resp, id is null");
			return FTE_MSG_FROMATE;
		}

		FtParam ftInfo = mMapFile.get(id);
		if (null == ftInfo) {
			Log.e(TAG, "proc resp, not found transID:" + id);
			return FTE_OBJ_NOT_FOUND;
		}

		FtState oldState = ftInfo.getState();
		// A reply that arrives after the timeout check already ended the record is refused.
		if (oldState != FtState.FT_S_START) {
			Log.e(TAG, "send text failed, resp rlt:" + params.getResult());
			return FTE_STATE_ERR;
		}

		int iRet = 0;
		if (params.getResult() != 0) {
			Log.e(TAG, "send text failed, resp:" + params.getResult());
		} else {
			Log.e(TAG, "test send OK, trans:" + ftInfo.getID());
		}

		ftInfo.setState(FtState.FT_S_END);

		ftBroadTextEvent(new FtEventTextArgs(ftInfo.getID(), ftInfo
				.getFPath(), ftInfo.getSender(), params.getResult(), true, ftInfo
				.getBt().value(), ftInfo.getGroupID()));

		mMapFile.put(ftInfo.getID(), ftInfo);
		mFtDbMgr.updateFtDb(ftInfo);

		// The action log records the message length as the length of the stored content.
		AclogParam acLogParam = new AclogParam(
				AclogManager.AlActionType.AL_ACTION_SENDMSG,
				"",
				ftInfo.getSender(),
				ftInfo.getRecver(),
				"", ftInfo.getFPath().length(), "", 0);

		AclogManager acLogMgr = AclogManager.getInstance();
		if (null != acLogMgr) {
			acLogMgr.AclogWriteLog(acLogParam);
		}

		return iRet;

	}

	/**
	 * Stores an incoming text message and announces it. The id and the content must both be
	 * present.
	 */
	protected int ftTextProcNew(JniParam params) {
		int iRet = 0;

		if (null == params) {
			Log.e(TAG, "proc new text, input param null or empty");
			return FTE_IN_PARAM;
		}

		FtParam beProcFInfo = new FtParam(params.getBody());
		String id = beProcFInfo.getID();
		String content = beProcFInfo.getFPath();

		if ((null == id) || (id.length() < 1) || (null == content)
				|| (content.length() < 1)) {
			Log.e(TAG, "new text, remoteip, remoteport null");
			return FTE_MSG_FROMATE;
		}

		Log.i(FtManager.TAG, "new text come in, cmd:" + params.getCmdType()
				+ ",rlt:" + params.getResult() + ",body:" + params.getBody()
				+ ",ID:" + id + ",custom:" + beProcFInfo.getCustom());

		FtParam curFInfo = mMapFile.get(id);
		if (null == curFInfo) {
			// A received text has no transfer to follow, so it is stored as FT_S_END at once.
			beProcFInfo.setState(FtState.FT_S_END);

			synchronized (this) {
				mMapFile.put(id, beProcFInfo);
			}
			Log.i(TAG, "new file in, map size:" + mMapFile.size());

			mFtDbMgr.insert2FtDb(beProcFInfo);

			ftBroadTextEvent(new FtEventTextArgs(beProcFInfo.getID(),
					beProcFInfo.getFPath(), beProcFInfo.getSender(), 0, false,
					beProcFInfo.getBt().value(), beProcFInfo.getGroupID()));

		} else {
			Log.i(TAG, "new text in, transID repeat:" + id + ",content:"
					+ curFInfo.getFPath());

			// A repeated id is rejected without a second broadcast, so a resent message is shown
			// once.
			return FTE_MSG_FROMATE;
		}

		return iRet;
	}
}
