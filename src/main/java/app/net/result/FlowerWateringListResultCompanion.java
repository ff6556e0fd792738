/*
 * Supplies FlowerWateringListResultSerializer.INSTANCE as the serializer for flower watering list
 * results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerWateringListResultCompanion {
    public final KSerializer serializer() {
        return FlowerWateringListResultSerializer.INSTANCE;
    }
}
