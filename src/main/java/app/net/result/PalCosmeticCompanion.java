/*
 * Supplies PalCosmeticSerializer.INSTANCE as the serializer for cosmetic entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalCosmeticCompanion {
    public final KSerializer serializer() {
        return PalCosmeticSerializer.INSTANCE;
    }
}
