package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 20 reads MessageCountResult.Companion.
 */
public final class MessageCountResultCompanion {
    public final KSerializer serializer() {
        return MessageCountResultSerializer.serializer;
    }
}
