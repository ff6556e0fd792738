package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field TippingItemSerializer.INSTANCE.
 */
public final class TippingItemCompanion {
    public final KSerializer serializer() {
        return TippingItemSerializer.INSTANCE;
    }
}
