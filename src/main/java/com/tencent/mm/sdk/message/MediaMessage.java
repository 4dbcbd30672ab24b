/*
 * Holds a message's title, description, thumbnail bytes and a MediaObject payload, and checks them
 * before the message is used. getType defers to the payload. checkArgs applies size limits to the
 * message's own fields and then lets the payload validate itself.
 */
package com.tencent.mm.sdk.message;

public final class MediaMessage
{
  public byte[] thumbData;
  public String title;
  public String description;
  public MediaObject mediaObject;
  public int type;
  
  public MediaMessage()
  {
    this(null);
  }
  
  public MediaMessage(MediaObject mediaObject)
  {
    this.mediaObject = mediaObject;
  }
  
  public final int getType()
  {
    // Returns 0 when no payload is attached.
    return this.mediaObject == null ? 0 : this.mediaObject.getType();
  }
  
  final boolean checkArgs()
  {
    // For payload type 8, a thumbnail is required, and an empty array fails in the same way as
    // null.
    if ((getType() == 8) && ((this.thumbData == null) || (this.thumbData.length == 0)))
    {
      com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, thumbData should not be null when send emoji");
      return false;
    }
    // The limit is inclusive: a thumbnail of 32768 bytes passes and one of 32769 bytes fails.
    // Title and description are limited to 512 and 1024 characters in the same way.
    if ((this.thumbData != null) && (this.thumbData.length > 32768))
    {
      com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, thumbData is invalid");
      return false;
    }
    if ((this.title != null) && (this.title.length() > 512))
    {
      com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, title is invalid");
      return false;
    }
    if ((this.description != null) && (this.description.length() > 1024))
    {
      com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, description is invalid");
      return false;
    }
    if (this.mediaObject == null)
    {
      com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaObject is null");
      return false;
    }
    // Runs only after every check on the message itself has passed.
    return this.mediaObject.checkArgs();
  }
}
