/*
 * Exposes the serializer that kotlinx.serialization generates on the AIMemory entity's companion.
 */
package app.db.schema;

import emmo.diary.app.entity.db.AIMemory;
import kotlinx.serialization.KSerializer;

public final class AIMemorySerializers {
    public final KSerializer serializer() {
        return AIMemory.Companion.serializer();
    }
}
