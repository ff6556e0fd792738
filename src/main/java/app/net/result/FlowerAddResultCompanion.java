/*
 * Supplies FlowerAddResultSerializer.INSTANCE as the serializer for flower add results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerAddResultCompanion {
    public final KSerializer serializer() {
        return FlowerAddResultSerializer.INSTANCE;
    }
}
