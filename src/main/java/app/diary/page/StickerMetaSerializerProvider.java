/*
 * Returns the shared NetTransformSerializer singleton as this provider's kotlinx serializer.
 */
package app.diary.page;

public final class StickerMetaSerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetTransformSerializer.INSTANCE;
    }
}
