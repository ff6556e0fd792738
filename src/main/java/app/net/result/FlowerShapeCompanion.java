/*
 * Returns the single FlowerShapeSerializer instance for flower shape entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerShapeCompanion {
    public final KSerializer serializer() {
        return FlowerShapeSerializer.INSTANCE;
    }
}
