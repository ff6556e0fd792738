package app.net.result;

import gb.KSerializer;

/**
 * PalCosmeticGroup is handled by ItemsWrapperSerializer rather than a serializer named after it.
 */
public final class PalCosmeticGroupCompanion {
    public final KSerializer serializer() {
        return ItemsWrapperSerializer.INSTANCE;
    }
}
