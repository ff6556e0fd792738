/*
 * Hands back the single IgnoreFriendParamsSerializer instance, typed as a KSerializer, on every
 * call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class IgnoreFriendParamsCompanion {
    public final KSerializer serializer() {
        return IgnoreFriendParamsSerializer.INSTANCE;
    }
}
