/*
 * Returns the single PalCosmeticItemSerializer instance for cosmetic items.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalCosmeticItemCompanion {
    public final KSerializer serializer() {
        return PalCosmeticItemSerializer.INSTANCE;
    }
}
