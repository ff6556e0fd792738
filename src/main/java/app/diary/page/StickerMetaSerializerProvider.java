package app.diary.page;

public final class StickerMetaSerializerProvider {
    /**
     * Returns the shared NetTransformSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetTransformSerializer.INSTANCE;
    }
}
