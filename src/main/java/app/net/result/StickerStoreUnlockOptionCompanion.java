/*
 * Delegates to StickerStoreUnlockOption.Companion.serializer() and returns the serializer it
 * provides.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class StickerStoreUnlockOptionCompanion {
    public final KSerializer serializer() {
        return StickerStoreUnlockOption.Companion.serializer();
    }
}
