/*
 * Gives callers the shared MessageCountParamsSerializer instance whenever a KSerializer is
 * requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class MessageCountParamsCompanion {
    public final KSerializer serializer() {
        return MessageCountParamsSerializer.INSTANCE;
    }
}
