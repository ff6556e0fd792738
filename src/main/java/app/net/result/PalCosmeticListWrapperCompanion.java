/*
 * Supplies PalCosmeticListWrapperSerializer.INSTANCE for cosmetic list wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalCosmeticListWrapperCompanion {
    public final KSerializer serializer() {
        return PalCosmeticListWrapperSerializer.INSTANCE;
    }
}
