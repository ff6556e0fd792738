package app.diary.page;

public final class StickerGroupSerializerProvider {
    /**
     * Returns the shared NetColorSpanSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetColorSpanSerializer.INSTANCE;
    }
}
