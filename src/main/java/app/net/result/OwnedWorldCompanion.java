/*
 * Returns the single OwnedWorldSerializer instance for owned world entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class OwnedWorldCompanion {
    public final KSerializer serializer() {
        return OwnedWorldSerializer.INSTANCE;
    }
}
