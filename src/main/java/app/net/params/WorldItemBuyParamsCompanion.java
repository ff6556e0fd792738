/*
 * Returns the single WorldItemBuyParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class WorldItemBuyParamsCompanion {
    public final KSerializer serializer() {
        return WorldItemBuyParamsSerializer.INSTANCE;
    }
}
