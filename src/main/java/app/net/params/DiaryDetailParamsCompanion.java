/*
 * Returns DiaryDetailParamsSerializer.INSTANCE as the serializer used for diary detail parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryDetailParamsCompanion {
    public final KSerializer serializer() {
        return DiaryDetailParamsSerializer.INSTANCE;
    }
}
