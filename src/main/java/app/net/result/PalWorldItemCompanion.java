/*
 * Returns the shared PalWorldItemSerializer instance for world item entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalWorldItemCompanion {
    public final KSerializer serializer() {
        return PalWorldItemSerializer.INSTANCE;
    }
}
