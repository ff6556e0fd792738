package app.diary.page;

public final class StickerInfoSerializerProvider {
    /**
     * Returns the shared NetEmjRecordSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetEmjRecordSerializer.INSTANCE;
    }
}
