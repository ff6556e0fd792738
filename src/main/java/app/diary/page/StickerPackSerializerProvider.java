package app.diary.page;

public final class StickerPackSerializerProvider {
    /**
     * Returns the shared NetAttachmentSerializer instance rather than a new one.
     */
    public final gb.a_2 serializer() {
        return NetAttachmentSerializer.INSTANCE;
    }
}
