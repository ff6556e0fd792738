package app.diary.page;

public final class StickerSetSerializerProvider {
    /**
     * Returns the shared NetCheckBoxSerializer instance rather than a new one.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return NetCheckBox.Companion.serializer();
    }
}
