// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the base of WeChat's
// answer to a request; errCode 0 is success, -2 cancelled, -4 refused.
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public abstract class BaseResponse {

	public int errCode;
	public String errStr;
	public String transaction;

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_baseresp_errcode");
		errStr = bundle.getString("_wxapi_baseresp_errstr");
		transaction = bundle.getString("_wxapi_baseresp_transaction");
	}
}
