/*
 * Returns UserBlockParamsSerializer.INSTANCE, the serializer that UserBlockParams reports missing
 * fields against.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class UserBlockParamsCompanion {
    public final KSerializer serializer() {
        return UserBlockParamsSerializer.INSTANCE;
    }
}
