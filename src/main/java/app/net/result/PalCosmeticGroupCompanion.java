/*
 * Returns ItemsWrapperSerializer.INSTANCE as the serializer used for cosmetic groups.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalCosmeticGroupCompanion {
    public final KSerializer serializer() {
        return ItemsWrapperSerializer.INSTANCE;
    }
}
