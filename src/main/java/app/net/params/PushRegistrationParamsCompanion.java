/*
 * Returns the single PushRegistrationParamsSerializer instance as the serializer for these
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PushRegistrationParamsCompanion {
    public final KSerializer serializer() {
        return PushRegistrationParamsSerializer.INSTANCE;
    }
}
