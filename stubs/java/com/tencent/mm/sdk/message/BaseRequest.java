// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the base of a request
// sent to or received from WeChat.
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public abstract class BaseRequest {

	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("_wxapi_basereq_transaction");
	}

	/** A request with no fields of its own has nothing to check. */
	boolean checkArgs() {
		return true;
	}
}
