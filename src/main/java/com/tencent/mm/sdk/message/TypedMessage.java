/*
 * A BaseRequest that reports type 3 and adds no fields. Its Bundle conversion hands off to
 * BaseRequest, and its validation always passes.
 */
package com.tencent.mm.sdk.message;

import android.os.Bundle;

public class TypedMessage
  extends BaseRequest
{
  public TypedMessage() {}
  
  public TypedMessage(Bundle paramBundle)
  {
    fromBundle(paramBundle);
  }
  
  @Override
  public int getType()
  {
    return 3;
  }
  
  @Override
  public void toBundle(Bundle paramBundle)
  {
    super.toBundle(paramBundle);
  }
  
  @Override
  public void fromBundle(Bundle paramBundle)
  {
    super.fromBundle(paramBundle);
  }
  
  @Override
  final boolean checkArgs()
  {
    // There are no extra fields to check, so every instance is accepted.
    return true;
  }
}
