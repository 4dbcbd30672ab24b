/*
 * A fastjson TypeReference that captures Data<NoteUserRespBody> for parsing replies, and holds the
 * UserNoteListReqTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.note.NoteUserRespBody;

class NoteUserRespTypeRef extends TypeReference<Data<NoteUserRespBody>> {
    final UserNoteListReqTask task;

    NoteUserRespTypeRef(UserNoteListReqTask task) {
        super();
        this.task = task;
    }
}
