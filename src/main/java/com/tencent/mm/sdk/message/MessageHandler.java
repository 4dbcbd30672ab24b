/*
 * Declares a handler that accepts an Intent together with a callback, a BaseRequest, or plain
 * text, and reports each outcome as a boolean.
 */
package com.tencent.mm.sdk.message;

import android.content.Intent;

public abstract interface MessageHandler
{
  public abstract boolean handleIntent(Intent paramIntent, MessageCallback paramMessageCallback);
  
  public abstract boolean handleRequest(BaseRequest paramBaseRequest);
  
  public abstract boolean handleText(String paramString);
}
