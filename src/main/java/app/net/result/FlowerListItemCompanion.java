/*
 * Returns the shared FlowerListItemSerializer instance for flower list items.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerListItemCompanion {
    public final KSerializer serializer() {
        return FlowerListItemSerializer.INSTANCE;
    }
}
