/*
 * Returns the one LogoutParamsSerializer instance, typed as a KSerializer, on each call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class LogoutParamsCompanion {
    public final KSerializer serializer() {
        return LogoutParamsSerializer.INSTANCE;
    }
}
