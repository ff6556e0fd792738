/*
 * Returns PromotionSubmitParamsSerializer.INSTANCE, the serializer named in the
 * PromotionSubmitParams mask check.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PromotionSubmitParamsCompanion {
    public final KSerializer serializer() {
        return PromotionSubmitParamsSerializer.INSTANCE;
    }
}
