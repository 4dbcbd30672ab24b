/*
 * A BaseResponse whose Bundle constructor fills its fields through fromBundle, which simply hands
 * off to the parent.
 */
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public class ResponseMessage
  extends BaseResponse
{
  public ResponseMessage() {}
  
  public ResponseMessage(Bundle paramBundle)
  {
    fromBundle(paramBundle);
  }
  
  @Override
  public void fromBundle(Bundle paramBundle)
  {
    super.fromBundle(paramBundle);
  }
}
