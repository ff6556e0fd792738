/*
 * Hands back the shared FlowerWateringListParamsSerializer instance as the KSerializer for these
 * list parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerWateringListParamsCompanion {
    public final KSerializer serializer() {
        return FlowerWateringListParamsSerializer.INSTANCE;
    }
}
