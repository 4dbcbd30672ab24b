/*
 * Supplies the generic type Data<ShareContentRespBody> to fastjson, whose TypeReference reads it
 * from this subclass's declared superclass when parsing share responses.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class PictureListShareTypeRef extends TypeReference<Data<ShareContentRespBody>>
{
  final PictureListActivity activity;

  PictureListShareTypeRef(PictureListActivity activity)
  {
    this.activity = activity;
  }
}
