package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PalCosmeticListWrapperSerializer.INSTANCE.
 */
public final class PalCosmeticListWrapperCompanion {
    public final KSerializer serializer() {
        return PalCosmeticListWrapperSerializer.INSTANCE;
    }
}
