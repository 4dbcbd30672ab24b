/*
 * Builds JSON requests for multi-party meetings (start, end, invite, kick, get members, set
 * sub-picture) and hands them to native JniFunction calls, returning the native int result or a
 * negative code for bad input. Native replies come back through meetProcJniData, which picks a
 * handler by command type. Each handler parses the JSON body into an event object and broadcasts
 * it inside the app's own package. Creating and ending a meeting also write an action log entry
 * through AclogManager. One shared instance is got through getInstance.
 */
package com.lorbenix.meet;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbenix.alog.AclogManager;
import com.lorbenix.alog.AclogParam;
import com.lorbenix.im.ImService;
import com.lorbenix.jni.service.impl.JniFuncConst.ImCmdVoiceSys;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//当前类为多人会议的业务管理类
public class MeetManager {
	/**
	 * Tag used by every Log call in this class.
	 */
	public final static String TAG = "MeetManager";

	/**
	 * Error codes are negative, and 0 means success; in the code shown, only METE_IN_PARAM is
	 * returned.
	 */
	public final static int METE_IN_PARAM = -1 ;    //输入参数错误
	public final static int METE_NETWORK_ERR = -3 ; //网络错误
	public final static int METE_SYSTEM_ERR = -4 ;  //系统错误
	
	//单例句柄
	static MeetManager mInstance = null;
	
	//获取单例方法
	public static MeetManager getInstance(){
		// The instance is created on the first call and reused afterwards; there is no locking
		// around it.
		if(mInstance == null)
			mInstance = new MeetManager();
		
		return mInstance;
	}

	//创建会议触发消息的广播，并通过广播回调到业务调用代码中
	private int meetBroadCreatMeetRlt(MeetEventCreateArgs meet_creat_args , Context context){
		// Starts as METE_IN_PARAM so that null args or a null context return -1 and nothing is
		// broadcast.
		int ret = METE_IN_PARAM ; 
		if(meet_creat_args != null && context != null){		
			Intent meet_creat_inte = new Intent(MeetEventCreateArgs.ACTION_EVENT_MEET_CR_ARGS);
			meet_creat_inte.putExtra(MeetEventCreateArgs.IM_EVENT_ARGS, meet_creat_args);
			// Restricting the intent to our own package keeps the result from reaching receivers
			// in other apps.
			meet_creat_inte.setPackage(context.getPackageName());
			context.sendBroadcast(meet_creat_inte);			
			ret = 0 ; 
		}	
		return ret ; 
	}
	
	//获取会议成员触发消息的广播，并通过广播回调到业务调用代码中
	private int meetBroadGetMembRlt(MeetEventGetMembArgs meet_gmem_args , Context context){
		int ret = METE_IN_PARAM ; 
		if(meet_gmem_args != null && context != null){		
			Intent meet_gmem_inte = new Intent(MeetEventGetMembArgs.ACTION_EVENT_MEET_CR_ARGS);
			meet_gmem_inte.putExtra(MeetEventGetMembArgs.IM_EVENT_ARGS, meet_gmem_args);
			meet_gmem_inte.setPackage(context.getPackageName());
			context.sendBroadcast(meet_gmem_inte);			
			ret = 0 ; 
		}	
		return ret ; 
	}

	//成员状态通知触发消息的广播，并通过广播回调到业务调用代码中
	private int meetBroadNtfMembStatus(MeetEventNtfMembStatArgs meet_ntfs_args , Context context){
		int ret = METE_IN_PARAM ; 
		if(meet_ntfs_args != null && context != null){		
			Intent meet_ntfs_inte = new Intent(MeetEventNtfMembStatArgs.ACTION_EVENT_MEET_CR_ARGS);
			meet_ntfs_inte.putExtra(MeetEventNtfMembStatArgs.IM_EVENT_ARGS, meet_ntfs_args);
			meet_ntfs_inte.setPackage(context.getPackageName());
			context.sendBroadcast(meet_ntfs_inte);
			ret = 0 ; 
		}	
		return ret ; 
	}	
		
	//当前方法为内部使用，处理创建会议的结果
	private int meetProcCreateMeet(JniParam jni_data , Context context){
		// A native result of 0 is treated as success; any other value is a failure.
		String rets_title = "创建会议" + (jni_data.getResult() == 0 ?  "成功" : "失败");
		Log.i(TAG, (rets_title + ",data:" + jni_data.getBody()));		
		
		// Defaults are empty strings, so the event carries non-null ids even on failure or when
		// keys are missing.
		String meeting_id = "" , access_num = "" ; 
		int creat_result = jni_data.getResult() ; 
		
		if (creat_result == 0){
			//创建会议请求成功
			
			try {
				JSONObject json = new JSONObject(jni_data.getBody());
				
				if (json.has("meetingId")) {
					//获取会议ID
					meeting_id = json.getString("meetingId").replaceAll("\\s*", "");
					if (meeting_id == null)
						meeting_id = "" ;
				}
				
				if (json.has("accessnumber")) {
					//获取会议接入号
					access_num = json.getString("accessnumber").replaceAll("\\s*", "");
					if (access_num == null)
						access_num = "" ;
				}
				
				Log.i(TAG, "create_meet,meetID is:" + meeting_id + ",accNum:" + access_num);
			} catch (JSONException e) {
				// On a parse error, whatever was read so far is kept and the broadcast still goes
				// out with the original result.
				e.printStackTrace();
			}
		}
		
		// The broadcast is sent whether creation succeeded or not, so listeners learn about
		// failures from creat_result.
		MeetEventCreateArgs creat_event = new MeetEventCreateArgs(meeting_id , access_num ,creat_result) ;		
		meetBroadCreatMeetRlt(creat_event, context) ;
		
		// The log entry records status 0 on success and -1 on any failure.
		AclogParam alog_param = new AclogParam(AclogManager.AlActionType.AL_ACTION_MEETCREATE,
				                               "","","","",0,
				                               meeting_id,(creat_result == 0? 0 : -1));
		AclogManager alg_mag = AclogManager.getInstance();
		if (alg_mag != null){
			alg_mag.AclogWriteLog(alog_param);
		}

		// Always returns 0, even if the broadcast could not be sent.
		return  0 ; 
	}
	
	//当前方法为内部使用，处理获取会议成员的结果
	private int meetProcGetMember(JniParam jni_data , Context context){
		String rets_title = "获取会议成员" + (jni_data.getResult() == 0 ?  "成功" : "失败");
		Log.i(TAG, (rets_title + ",data:" + jni_data.getBody()));		
		
		String meeting_id = "" ;
		String member = "" , custom = "" ; 
		
		int gmem_result = jni_data.getResult() ; 
		if (gmem_result == 0){
			//获取会议成员成功
			
			try {
				JSONObject json = new JSONObject(jni_data.getBody());
				
				if (json.has("meetingId")) {
					//获取会议ID
					meeting_id = json.getString("meetingId");
				} else{
					meeting_id = "" ;
				}
				
				// The member value is parsed as JSON array text and joined with commas, so
				// ["a","b","c"] gives "a,b,c" and an empty array gives "".
				if (json.has("member")){
					String member_str = json.getString("member");
					if(member_str != null && member_str.length() > 0){
						JSONArray member_array = new JSONArray(member_str);
						member = "" ; 
						for(int i = 0 ; i < member_array.length() ; i++){
							member = member + member_array.get(i).toString() ; 
							// Adds a comma after every element except the last, so there is no
							// trailing separator.
							if (i != member_array.length() -1){
								member = member + "," ;
							}
						}						
					}

				} else {
					member = "" ;
				}			
				
				if (json.has("custom")) {
					//获取自定义数据
					custom = json.getString("custom");
				} else {
					custom = "" ; 
				}
				
				Log.i(TAG, "get_member,meetID is:" + meeting_id + ",member:" + member);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Sent for both success and failure; on failure, meeting_id, member and custom stay empty.
		MeetEventGetMembArgs mgem_event = new MeetEventGetMembArgs(meeting_id , member , gmem_result  , custom) ;		
		meetBroadGetMembRlt(mgem_event, context) ;

		return  0 ; 
	}
	
	
	//当前方法为内部使用，处理成员状态通知
	private int meetProcNtfMemberStatus(JniParam jni_data , Context context){
		// meetProcJniData already rejects null, so this only matters for other callers.
		if(jni_data == null){
			Log.e(TAG, "input is null, err");
			return METE_IN_PARAM;
		}
		
		String meeting_id = "" ;
		String member = "" ;
		int ntf_mem_status = 0 ;
		
		// Unlike the other handlers, the body is parsed without checking the result code.
		try {
			JSONObject json = new JSONObject(jni_data.getBody());

			if (json.has("meetingId")) {
				// 获取会议ID
				meeting_id = json.getString("meetingId");
			}

			if (json.has("member")) {
				// 获取成员号码
				member = json.getString("member");
			}

			if (json.has("status")) {
				// 获取成员状态
				String status_str = json.getString("status");
				if (status_str != null && status_str.length() > 0) {
					// The status text is read as a decimal int; if the key is absent or the string
					// is empty, the status stays 0.
					ntf_mem_status = Integer.parseInt(status_str);
				} else {
					ntf_mem_status = 0;
				}
			}

			Log.i(TAG, "status_ntf,meetID:" + meeting_id + ",member:" + member
					+ ",satus:" + ntf_mem_status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The event is broadcast even when parsing failed, carrying "" and status 0 as defaults.
		MeetEventNtfMembStatArgs ntfs_event = new MeetEventNtfMembStatArgs(meeting_id , member , ntf_mem_status) ;		
		meetBroadNtfMembStatus(ntfs_event, context) ;
		
		
		return  0 ;
	}
	
	//会议结束方法，业务调用层使用当前方法告诉服务器结束会议
	public int meetEndMeeting(String meet_id){
		int result = 0 ; 
		
		// A null or empty id is rejected with -1 before any native call or log entry.
		if(meet_id == null || meet_id.length() <1){
			Log.e(TAG, "endmeeting but id empty");
			result = METE_IN_PARAM ;
		} else {
			//构建JSON格式，填写会议id
			JSONObject json_object = new JSONObject();
			
			try {
				json_object.put("meetingId", meet_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Log.i(TAG, "end_meeting data:"+ json_object.toString());
			// The result of the native call is returned to the caller as it is.
			result = JniFunction.meetEnd(json_object.toString());	
			
			// The end action is logged with status 0 whatever the native call returned.
			AclogParam alog_param = new AclogParam(AclogManager.AlActionType.AL_ACTION_MEETEND,
	                "","","","",0,
	                meet_id,0);
	        AclogManager alg_mag = AclogManager.getInstance();
	        if (alg_mag != null){
	            alg_mag.AclogWriteLog(alog_param);
	        }
		}
		return result ;
	}
	
	
	/**
	 * Null arguments become empty strings so that both keys are always present; the reply arrives
	 * later through meetProcJniData as a get-member response.
	 */
	public int meetGetMember(String confer_id, String custom){
		//建立json数据，并且向服务器请求获取会议成员
		JSONObject json_object = new JSONObject();		
		
		try {
			if(confer_id == null)
				confer_id = "";
			json_object.put("meetingId",confer_id);
			if(custom == null)
				custom = "";			
			json_object.put("custom" , custom);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i(TAG, "meet get member:" + json_object.toString());
		return JniFunction.meetGetMember(json_object.toString());
	}

	
	
	//邀请用户加入会议，业务调用层通过当前接口邀请其他人加入会议
	public int meetInviteUsers(String meet_id , String[] calllee_nums){
		//建立json数据，并且向服务器发送用户，这里可以传入一组用户同时进行邀请
		int result = 0;
		
		// A null or empty array is rejected; an array holding only null or empty strings passes
		// this check but sends an empty callee list.
		if (calllee_nums == null || calllee_nums.length < 1){
			Log.e(TAG, "invite user,but member is null");
			result =  METE_IN_PARAM;
		}else{
			JSONObject json_object = new JSONObject();		
			
			try {
				//填写要操作会议的id
				if(meet_id == null){
					meet_id = "";
				}			
				json_object.put("meetingId", meet_id);
				
				//将被邀者定义为数组形式，可以定义多个被邀者，只需要遍历过后加入JSON数组即可
				JSONArray callee_array = new JSONArray();
				for(int i = 0 ; i < calllee_nums.length ; i++){
					// Null and empty numbers are skipped, so ["1", "", null] sends ["1"].
					if(calllee_nums[i] != null && calllee_nums[i].length() > 0)
						callee_array.put(calllee_nums[i]);
				}
		        
				json_object.put("callee", callee_array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Log.i(TAG, "meet invite user:" + json_object.toString());
			result = JniFunction.meetInviteUser(json_object.toString());				
		}

		return result ; 
	}


	
	//踢人方法，通知服务器将指定用户踢出会议
	public int meetKickUsers(String meet_id , String[] calllee_nums){
		//建立json数据，并且向服务器发送用户，将指定用户从会议踢出，并传入一组
		int result = 0;
		
		if (calllee_nums == null || calllee_nums.length < 1){
			Log.e(TAG, "kick user,but member is null");
			result = METE_IN_PARAM;
		}else{
			JSONObject json_object = new JSONObject();		
			
			try {
				// meet_id is not replaced with "" here, so for a null id org.json's put leaves the
				// meetingId key out.
				json_object.put("meetingId", meet_id);
				
				//将被踢用户用JSON数组构建
				JSONArray callee_array = new JSONArray();
				for(int i = 0 ; i < calllee_nums.length ; i++){
					if(calllee_nums[i] != null && calllee_nums[i].length() > 0)
						callee_array.put(calllee_nums[i]);
				}				
				json_object.put("callee", callee_array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//调用jni发送请求
			Log.i(TAG, "meet kick user:" + json_object.toString());
			result = JniFunction.meetkickUser(json_object.toString());	
		}
		return result ; 
	}

	//设置会议子画面，将指定号码放到目的子屏
	public int meetSetSubPic(String meet_id , String accNumber,String number, int destPos){
		
	    JSONObject json_object = new JSONObject();
	    
        try {
            // As in the kick request, a null argument leaves its key out of the JSON.
            json_object.put("meetingId", meet_id);
            json_object.put("accessnumber", accNumber);
            json_object.put("callee", number);
            // prePos is always sent as -1; only destPos comes from the caller.
            json_object.put("prePos", -1); //默认值为-1
            json_object.put("destPos", destPos); //插入到的目的子屏      
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        //调用jni发送请求
        Log.i(TAG, "meet set pic:" + json_object.toString());
        int result = JniFunction.meetSetSubPic(json_object.toString());	    
        return result;
	    
	}

	//发起会议
	public int meetStartMeeting(String number_list[] , MeetOverMode over_mod , String meeting_tp , String confer_id , MeetAVMode av_mode){
		//构建json格式数据
		JSONObject json_object = new JSONObject();
		
		//设置会议信息，包括类型、结束模式、主题、被叫号码、平台、会议模式
		try {
			// type and platform are fixed values sent with every start request.
			json_object.put("type", 2);
			// overmode carries the enum's int: 0 for creator, 1 for all.
			json_object.put("overmode", over_mod.value());
			json_object.put("meetingtopic", meeting_tp == null ? "" : meeting_tp);
		
			JSONArray callee_array = new JSONArray();
			// The caller's own number always comes first, then the requested numbers, so ["100"]
			// with own number "200" gives ["200","100"].
			callee_array.put(ImService.ImServerGetMyNumber());
			
			//添加被叫号码
			for(int i = 0 ; number_list != null && i < number_list.length ; i++){
				if(number_list[i] != null && number_list[i].length() > 0)
					callee_array.put(number_list[i]);
			}
			
			json_object.put("callee", callee_array);
			json_object.put("platform", 1);
			
			//附加的会议id，不为空时才填写
			if (confer_id != null && confer_id.length() > 0){
				// confid is sent only when a non-empty id is given.
				json_object.put("confid", confer_id);
			}
						
			//设置当前会议模式
			if (av_mode != null){
				json_object.put("meetmode",av_mode.value());
			}else{
				json_object.put("meetmode",MeetAVMode.MEET_AV_VIDEO.value());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//调用jni发送请求
		Log.i(TAG, "meet_start_param:" + json_object.toString());
		int result = JniFunction.meetStart(json_object.toString());	
		return result ; 
	}
	
	/**
	 * Entry point for native replies; command types not matched below do nothing and return 0.
	 */
	public int meetProcJniData(JniParam jni_data , Context context){
		int result = 0 ; 
		
		if(jni_data == null){
			Log.i(TAG, "jnidata is null");
			return METE_IN_PARAM ;
		}		
		
		Log.i(TAG, "meet_proc_jni_data:" + jni_data.getCmdType() + "," + jni_data.getResult() + ","
					+ jni_data.getBody());
		
		int cmd_type  = jni_data.getCmdType();
		
		if(cmd_type == ImCmdVoiceSys.VOIC_MEETING_CREATE_RESP.value()){
			result = meetProcCreateMeet(jni_data, context);
		} else if (cmd_type == ImCmdVoiceSys.VOIC_MEETING_GMEMB_RESP.value()) {
			result = meetProcGetMember(jni_data, context);
		} else if (cmd_type == ImCmdVoiceSys.VOIC_MEETING_STATUSNOTICE_REQ.value()) {
		    // A status notice is answered to native with its result before it is parsed and
		    // broadcast.
		    JniFunction.meetNtfMembStatAnswer(jni_data.getResult(),"");
			result = meetProcNtfMemberStatus(jni_data, context);
		} 
		
		return result ; 
	}

	//这个枚举类用于指定MeetManager创建会议时，会议的模式为语音还是视频
	public enum MeetAVMode {
		//语音/视频
		MEET_AV_AUDIO(0),
		MEET_AV_VIDEO(1);

		/**
		 * Each constant stores the int code that is sent as meetmode.
		 */
		MeetAVMode(int index){
			this.value = index;	
		}
		
		private int value = 0 ; 
		
		/**
		 * Overloads the generated valueOf(String); ints other than 0 and 1 map to video.
		 */
		public static MeetAVMode valueOf(int value){
			switch(value){
			case 0:
				return MEET_AV_AUDIO;
			case 1:
				return MEET_AV_VIDEO;
			}
			
			return MEET_AV_VIDEO ;
		}
		
		public int value(){
			return this.value ;
		}
	}

	/**
	 * Member state codes are 0 to 7, plus MMEMB_STATE_INIT at 0xFF (255).
	 */
	public enum MeetMemberStatus{
		MMEMB_STATE_INVITING(0),
		MMEMB_STATE_JOINED(1),
		MMEMB_STATE_NO_ANSWER(2),
		MMEMB_STATE_REJECT(3),
		MMEMB_STATE_OFFLINE(4),
		MMEMB_STATE_KICKOUTED(5),
		MMEMB_STATE_EXIT(6),
		MMEMB_STATE_MUTED(7),
		MMEMB_STATE_INIT(0XFF);

		MeetMemberStatus(int index){
			this.value = index;
		}
		
		private int value = 0 ; 
		
		/**
		 * Any int outside 0 to 7, including 255, maps to MMEMB_STATE_INIT.
		 */
		public static MeetMemberStatus valueOf(int value){
			switch(value){
			case 0:
				return MMEMB_STATE_INVITING;
			case 1:
				return MMEMB_STATE_JOINED;
			case 2:
				return MMEMB_STATE_NO_ANSWER;
			case 3:
				return MMEMB_STATE_REJECT;
			case 4:
				return MMEMB_STATE_OFFLINE;
			case 5:
				return MMEMB_STATE_KICKOUTED;
			case 6:
				return MMEMB_STATE_EXIT;
			case 7:
				return MMEMB_STATE_MUTED;
			}
			
			return MMEMB_STATE_INIT ;
		}
		
		public int value(){
			return this.value ;
		}
	}

	/**
	 * Decides who can end the meeting; its code goes into the start request as overmode.
	 */
	public enum MeetOverMode {
		//创建者/所有人
		MEET_OVER_CREATER(0),
		MEET_OVER_ALL(1);

		MeetOverMode(int index){
			this.value = index;	
		}
		
		private int value = 0 ; 
		
		/**
		 * Ints other than 0 and 1 map to MEET_OVER_ALL.
		 */
		public static MeetOverMode valueOf(int value){
			switch(value){
			case 0:
				return MEET_OVER_CREATER;
			case 1:
				return MEET_OVER_ALL;
			}
			
			return MEET_OVER_ALL ;
		}
		
		public int value(){
			return this.value ;
		}
	}
}
