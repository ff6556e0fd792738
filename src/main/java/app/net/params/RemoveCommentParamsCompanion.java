/*
 * Hands back the shared RemoveCommentParamsSerializer instance, typed as a KSerializer, on each
 * call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class RemoveCommentParamsCompanion {
    public final KSerializer serializer() {
        return RemoveCommentParamsSerializer.INSTANCE;
    }
}
