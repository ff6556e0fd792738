/*
 * Returns the one GetUserParamsSerializer instance, typed as a KSerializer, each time it is asked
 * for.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GetUserParamsCompanion {
    public final KSerializer serializer() {
        return GetUserParamsSerializer.INSTANCE;
    }
}
