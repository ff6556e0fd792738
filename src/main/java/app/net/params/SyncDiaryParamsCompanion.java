/*
 * Returns SyncDiaryParamsSerializer.INSTANCE as the serializer used for every SyncDiaryParams
 * value.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SyncDiaryParamsCompanion {
    public final KSerializer serializer() {
        return SyncDiaryParamsSerializer.INSTANCE;
    }
}
