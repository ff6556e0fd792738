package app.diary.page;

public final class StickerTagSerializerProvider {
    /**
     * Returns the shared NetEmjPackRecordSerializer instance rather than a new one.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return NetEmjPackRecordSerializer.INSTANCE;
    }
}
