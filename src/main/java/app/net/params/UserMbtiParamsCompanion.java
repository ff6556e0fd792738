/*
 * Hands out the shared UserMbtiParamsSerializer instance, typed as a KSerializer, on every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class UserMbtiParamsCompanion {
    public final KSerializer serializer() {
        return UserMbtiParamsSerializer.INSTANCE;
    }
}
