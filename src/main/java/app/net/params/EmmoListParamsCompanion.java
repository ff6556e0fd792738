/*
 * Supplies EmmoListParamsSerializer.INSTANCE as the serializer used for all EmmoListParams values.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmmoListParamsCompanion {
    public final KSerializer serializer() {
        return EmmoListParamsSerializer.INSTANCE;
    }
}
