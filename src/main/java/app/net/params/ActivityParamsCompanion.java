/*
 * Returns the shared ActivityParamsSerializer instance as the KSerializer for this type.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class ActivityParamsCompanion {
    public final KSerializer serializer() {
        return ActivityParamsSerializer.INSTANCE;
    }
}
