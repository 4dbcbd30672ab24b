// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the answer to a sign-in
// request; e holds the authorization code.
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public class i extends BaseResponse {

	public String e;

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		e = bundle.getString("_wxapi_sendauth_resp_token");
	}
}
