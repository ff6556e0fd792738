/*
 * Hands out OwnedWorldListSerializer.INSTANCE as the serializer for owned world lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class OwnedWorldListCompanion {
    public final KSerializer serializer() {
        return OwnedWorldListSerializer.INSTANCE;
    }
}
