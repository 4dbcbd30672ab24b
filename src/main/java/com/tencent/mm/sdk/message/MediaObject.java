/*
 * Defines the contract for a media payload: a numeric type, copying to and from a Bundle, and the
 * self-check that MediaMessage.checkArgs calls last.
 */
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public abstract interface MediaObject
{
  public abstract int getType();
  
  public abstract void toBundle(Bundle paramBundle);
  
  public abstract void fromBundle(Bundle paramBundle);
  
  public abstract boolean checkArgs();
}
