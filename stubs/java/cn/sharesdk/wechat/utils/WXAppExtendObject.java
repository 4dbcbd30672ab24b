// Stand-in for ShareSDK's WeChat utils (cn.sharesdk), which is not served: an app-extend media
// object carried by a WeChat message.
package cn.sharesdk.wechat.utils;

import android.os.Bundle;

import com.tencent.mm.sdk.message.MediaObject;

public class WXAppExtendObject implements MediaObject {

	public String extInfo;
	public String filePath;

	public int getType() {
		return 7;
	}

	public void toBundle(Bundle bundle) {
		bundle.putString("_wxappextendobject_extInfo", extInfo);
		bundle.putString("_wxappextendobject_filePath", filePath);
	}

	public void fromBundle(Bundle bundle) {
		extInfo = bundle.getString("_wxappextendobject_extInfo");
		filePath = bundle.getString("_wxappextendobject_filePath");
	}

	public boolean checkArgs() {
		return extInfo != null || filePath != null;
	}
}
