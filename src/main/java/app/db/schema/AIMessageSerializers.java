/*
 * Exposes the serializer that kotlinx.serialization generates on the AIMessage entity's companion.
 */
package app.db.schema;

import emmo.diary.app.entity.db.AIMessage;
import kotlinx.serialization.KSerializer;

public final class AIMessageSerializers {
    public final KSerializer serializer() {
        return AIMessage.Companion.serializer();
    }
}
