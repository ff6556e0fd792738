/*
 * Gives callers the single TippingUserParamsSerializer instance, typed as a KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TippingUserParamsCompanion {
    public final KSerializer serializer() {
        return TippingUserParamsSerializer.INSTANCE;
    }
}
