/*
 * Supplies the shared WorldItemListParamsSerializer instance, typed as a KSerializer, on request.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class WorldItemListParamsCompanion {
    public final KSerializer serializer() {
        return WorldItemListParamsSerializer.INSTANCE;
    }
}
