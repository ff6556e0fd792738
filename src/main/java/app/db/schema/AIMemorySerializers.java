package app.db.schema;

import kotlinx.serialization.KSerializer;

public final class AIMemorySerializers {
    /**
     * Returns the shared singleton instance, so every call yields the same serializer object.
     */
    public final KSerializer serializer() {
        return AIMemorySerializer.INSTANCE;
    }
}
