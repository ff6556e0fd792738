/*
 * Returns the shared PalEmailDetailParamsSerializer instance as the KSerializer for these
 * parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PalEmailDetailParamsCompanion {
    public final KSerializer serializer() {
        return PalEmailDetailParamsSerializer.INSTANCE;
    }
}
