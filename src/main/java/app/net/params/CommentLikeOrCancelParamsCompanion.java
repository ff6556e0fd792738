/*
 * Returns CommentLikeOrCancelParamsSerializer.INSTANCE so callers can encode or decode these
 * comment parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class CommentLikeOrCancelParamsCompanion {
    public final KSerializer serializer() {
        return CommentLikeOrCancelParamsSerializer.INSTANCE;
    }
}
