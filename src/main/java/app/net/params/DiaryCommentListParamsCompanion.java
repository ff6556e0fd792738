/*
 * Hands back the KSerializer that DiaryCommentListParams.Companion supplies for the
 * DiaryCommentListParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryCommentListParamsCompanion {
    public final KSerializer serializer() {
        return DiaryCommentListParams.Companion.serializer();
    }
}
