/*
 * Returns the shared CommentListWrapperSerializer instance for comment list wrapper payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class CommentListWrapperCompanion {
    public final KSerializer serializer() {
        return CommentListWrapperSerializer.INSTANCE;
    }
}
