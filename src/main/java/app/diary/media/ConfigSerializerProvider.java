package app.diary.media;

public final class ConfigSerializerProvider {
    /**
     * Always returns the shared AccountSerializer instance; no new serializer is made per call.
     */
    public final gb.a_2 serializer() {
        return AccountSerializer.INSTANCE;
    }
}
