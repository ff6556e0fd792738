package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 28 reads OwnedWorldList.Companion.
 */
public final class OwnedWorldListCompanion {
    public final KSerializer serializer() {
        return OwnedWorldListSerializer.INSTANCE;
    }
}
