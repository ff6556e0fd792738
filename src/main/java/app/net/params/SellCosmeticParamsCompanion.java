/*
 * Returns the one SellCosmeticParamsSerializer instance, typed as a KSerializer, on every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SellCosmeticParamsCompanion {
    public final KSerializer serializer() {
        return SellCosmeticParamsSerializer.INSTANCE;
    }
}
