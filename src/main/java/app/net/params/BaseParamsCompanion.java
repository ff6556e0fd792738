/*
 * Returns BaseParamsSerializer.INSTANCE, the one serializer object used for BaseParams values.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class BaseParamsCompanion {
    public final KSerializer serializer() {
        return BaseParamsSerializer.INSTANCE;
    }
}
