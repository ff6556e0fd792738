/*
 * Returns the shared PWPlacedItemListWrapperSerializer instance as the serializer for placed item
 * list wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWPlacedItemListWrapperCompanion {
    public final KSerializer serializer() {
        return PWPlacedItemListWrapperSerializer.INSTANCE;
    }
}
