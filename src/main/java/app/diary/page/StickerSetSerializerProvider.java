package app.diary.page;

public final class StickerSetSerializerProvider {
    /**
     * Returns the shared NetCheckBoxSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetCheckBoxSerializer.INSTANCE;
    }
}
