/*
 * Gives callers WorldCommentListParamsSerializer.INSTANCE as the serializer for these comment list
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class WorldCommentListParamsCompanion {
    public final KSerializer serializer() {
        return WorldCommentListParamsSerializer.INSTANCE;
    }
}
