package app.diary.page;

public final class StickerEntrySerializerProvider {
    /**
     * Returns the shared NetStickerSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetStickerSerializer.INSTANCE;
    }
}
