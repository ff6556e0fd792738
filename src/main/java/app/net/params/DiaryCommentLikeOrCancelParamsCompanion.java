/*
 * Returns the one DiaryCommentLikeOrCancelParamsSerializer instance, typed as a KSerializer, on
 * every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryCommentLikeOrCancelParamsCompanion {
    public final KSerializer serializer() {
        return DiaryCommentLikeOrCancelParamsSerializer.INSTANCE;
    }
}
