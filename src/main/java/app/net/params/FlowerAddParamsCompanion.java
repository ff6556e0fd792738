/*
 * Returns the one FlowerAddParamsSerializer instance as the KSerializer for these parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerAddParamsCompanion {
    public final KSerializer serializer() {
        return FlowerAddParamsSerializer.INSTANCE;
    }
}
