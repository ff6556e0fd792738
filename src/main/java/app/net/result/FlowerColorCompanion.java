/*
 * Returns the single FlowerColorSerializer instance used for flower color entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerColorCompanion {
    public final KSerializer serializer() {
        return FlowerColorSerializer.INSTANCE;
    }
}
