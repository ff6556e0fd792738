/*
 * Returns the single AddWorldCommentParamsSerializer instance as this type's KSerializer on every
 * call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class AddWorldCommentParamsCompanion {
    public final KSerializer serializer() {
        return AddWorldCommentParamsSerializer.INSTANCE;
    }
}
