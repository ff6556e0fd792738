package app.diary.page;

public final class StickerPackSerializerProvider {
    /**
     * Returns the shared NetAttachmentSerializer instance rather than a new one.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return NetAttachment.Companion.serializer();
    }
}
