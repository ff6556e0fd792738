/*
 * Hands out FlowerColorListResultSerializer.INSTANCE for flower color list results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerColorListResultCompanion {
    public final KSerializer serializer() {
        return FlowerColorListResultSerializer.INSTANCE;
    }
}
