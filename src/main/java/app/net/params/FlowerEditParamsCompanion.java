/*
 * Supplies the shared FlowerEditParamsSerializer instance, typed as a KSerializer, on request.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerEditParamsCompanion {
    public final KSerializer serializer() {
        return FlowerEditParamsSerializer.INSTANCE;
    }
}
