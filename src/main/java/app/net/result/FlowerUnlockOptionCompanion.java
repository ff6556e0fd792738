/*
 * Returns the shared FlowerUnlockOptionSerializer instance for flower unlock options.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerUnlockOptionCompanion {
    public final KSerializer serializer() {
        return FlowerUnlockOptionSerializer.INSTANCE;
    }
}
