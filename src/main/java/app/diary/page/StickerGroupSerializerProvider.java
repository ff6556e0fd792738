/*
 * Returns the serializer that NetColorSpan's companion supplies, unchanged, as this provider's
 * serializer.
 */
package app.diary.page;

public final class StickerGroupSerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetColorSpan.Companion.serializer();
    }
}
