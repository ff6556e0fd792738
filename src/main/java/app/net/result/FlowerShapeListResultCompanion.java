/*
 * Hands out FlowerShapeListResultSerializer.INSTANCE for flower shape list results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerShapeListResultCompanion {
    public final KSerializer serializer() {
        return FlowerShapeListResultSerializer.INSTANCE;
    }
}
