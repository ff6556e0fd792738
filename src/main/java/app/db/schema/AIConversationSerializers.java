/*
 * Exposes the serializer that kotlinx.serialization generates on the AIConversation entity's
 * companion object.
 */
package app.db.schema;

import emmo.diary.app.entity.db.AIConversation;
import kotlinx.serialization.KSerializer;

public final class AIConversationSerializers {
    public final KSerializer serializer() {
        return AIConversation.Companion.serializer();
    }
}
