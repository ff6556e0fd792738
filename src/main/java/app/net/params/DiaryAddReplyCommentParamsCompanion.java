/*
 * Supplies DiaryAddReplyCommentParamsSerializer.INSTANCE as the KSerializer for reply comment
 * parameters on diaries.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryAddReplyCommentParamsCompanion {
    public final KSerializer serializer() {
        return DiaryAddReplyCommentParamsSerializer.INSTANCE;
    }
}
