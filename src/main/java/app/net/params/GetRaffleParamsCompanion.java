/*
 * Hands out GetRaffleParamsSerializer.INSTANCE as the serializer for all raffle request
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GetRaffleParamsCompanion {
    public final KSerializer serializer() {
        return GetRaffleParamsSerializer.INSTANCE;
    }
}
