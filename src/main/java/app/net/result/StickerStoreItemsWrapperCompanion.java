/*
 * Returns the single StickerStoreItemsWrapperSerializer instance as the serializer for sticker
 * store item wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class StickerStoreItemsWrapperCompanion {
    public final KSerializer serializer() {
        return StickerStoreItemsWrapperSerializer.INSTANCE;
    }
}
