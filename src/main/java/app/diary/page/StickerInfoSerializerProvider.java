/*
 * Returns the shared NetEmjRecordSerializer singleton as this provider's kotlinx serializer.
 */
package app.diary.page;

public final class StickerInfoSerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetEmjRecordSerializer.INSTANCE;
    }
}
