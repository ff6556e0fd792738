/*
 * Supplies FlowerListResultSerializer.INSTANCE as the serializer for flower list results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerListResultCompanion {
    public final KSerializer serializer() {
        return FlowerListResultSerializer.INSTANCE;
    }
}
