/*
 * Returns FlowerShapeListParamsSerializer.INSTANCE, the serializer that the constructor's mask
 * check also reports against.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerShapeListParamsCompanion {
    public final KSerializer serializer() {
        return FlowerShapeListParamsSerializer.INSTANCE;
    }
}
