package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PalEmailSerializer.INSTANCE.
 */
public final class PalEmailCompanion {
    public final KSerializer serializer() {
        return PalEmailSerializer.INSTANCE;
    }
}
