/*
 * Returns the shared NetStickerSerializer singleton as this provider's kotlinx serializer.
 */
package app.diary.page;

public final class StickerEntrySerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetStickerSerializer.INSTANCE;
    }
}
