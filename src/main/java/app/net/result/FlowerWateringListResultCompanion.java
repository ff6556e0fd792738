package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kinds 10 and 11 read FlowerWateringListResult.Companion.
 */
public final class FlowerWateringListResultCompanion {
    public final KSerializer serializer() {
        return FlowerWateringListResultSerializer.INSTANCE;
    }
}
