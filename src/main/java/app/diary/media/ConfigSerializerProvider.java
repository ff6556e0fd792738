/*
 * Returns the AccountInfo serializer from its companion on each call.
 */
package app.diary.media;

public final class ConfigSerializerProvider {
    public final kotlinx.serialization.KSerializer serializer() {
        return AccountInfo.Companion.serializer();
    }
}
