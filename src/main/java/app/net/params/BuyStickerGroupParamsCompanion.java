/*
 * Supplies the shared BuyStickerGroupParamsSerializer instance as the KSerializer for these
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class BuyStickerGroupParamsCompanion {
    public final KSerializer serializer() {
        return BuyStickerGroupParamsSerializer.INSTANCE;
    }
}
