/*
 * Returns the shared TippingItemSerializer instance for tipping item entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class TippingItemCompanion {
    public final KSerializer serializer() {
        return TippingItemSerializer.INSTANCE;
    }
}
