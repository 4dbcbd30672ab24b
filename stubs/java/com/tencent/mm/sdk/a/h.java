// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: a sign-in request;
// b is the scope asked for, c_3 the state echoed back.
package com.tencent.mm.sdk.a;

import android.os.Bundle;

import com.tencent.mm.sdk.message.BaseRequest;

public class h extends BaseRequest {

	public String b;
	public String c_3;

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		bundle.putString("_wxapi_sendauth_req_scope", b);
		bundle.putString("_wxapi_sendauth_req_state", c_3);
	}
}
