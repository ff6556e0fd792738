/*
 * Supplies StickerStoreGroupSerializer.INSTANCE as the serializer for sticker store groups.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class StickerStoreGroupCompanion {
    public final KSerializer serializer() {
        return StickerStoreGroupSerializer.INSTANCE;
    }
}
