/*
 * Supplies PWPlacedItemSerializer.INSTANCE as the serializer for placed items.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWPlacedItemCompanion {
    public final KSerializer serializer() {
        return PWPlacedItemSerializer.INSTANCE;
    }
}
