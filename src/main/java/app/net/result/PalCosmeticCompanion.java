package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PalCosmeticSerializer.INSTANCE.
 */
public final class PalCosmeticCompanion {
    public final KSerializer serializer() {
        return PalCosmeticSerializer.INSTANCE;
    }
}
