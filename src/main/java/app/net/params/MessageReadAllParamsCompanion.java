/*
 * Hands back the shared MessageReadAllParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class MessageReadAllParamsCompanion {
    public final KSerializer serializer() {
        return MessageReadAllParamsSerializer.INSTANCE;
    }
}
