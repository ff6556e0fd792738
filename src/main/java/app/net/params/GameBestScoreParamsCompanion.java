/*
 * Returns the single GameBestScoreParamsSerializer instance, typed as a KSerializer, on every
 * call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GameBestScoreParamsCompanion {
    public final KSerializer serializer() {
        return GameBestScoreParamsSerializer.INSTANCE;
    }
}
