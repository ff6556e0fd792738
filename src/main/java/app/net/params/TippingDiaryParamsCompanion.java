/*
 * Hands back the shared TippingDiaryParamsSerializer instance as the KSerializer for these
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TippingDiaryParamsCompanion {
    public final KSerializer serializer() {
        return TippingDiaryParamsSerializer.INSTANCE;
    }
}
