// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: receives the requests
// and responses that MessageHandler.handleIntent finds in an intent from WeChat.
package com.tencent.mm.sdk.message;

public interface MessageCallback {

	public void a(BaseRequest request);

	public void a(BaseResponse response);
}
