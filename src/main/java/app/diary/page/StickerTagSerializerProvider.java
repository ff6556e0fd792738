package app.diary.page;

public final class StickerTagSerializerProvider {
    /**
     * Returns the shared NetEmjPackRecordSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetEmjPackRecordSerializer.INSTANCE;
    }
}
