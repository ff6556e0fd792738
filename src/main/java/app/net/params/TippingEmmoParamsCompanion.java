/*
 * Returns TippingEmmoParamsSerializer.INSTANCE whenever a serializer for these tipping parameters
 * is requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TippingEmmoParamsCompanion {
    public final KSerializer serializer() {
        return TippingEmmoParamsSerializer.INSTANCE;
    }
}
