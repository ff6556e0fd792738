package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PalEmailDetailResponseSerializer.INSTANCE.
 */
public final class PalEmailDetailResponseCompanion {
    public final KSerializer serializer() {
        return PalEmailDetailResponseSerializer.INSTANCE;
    }
}
