/*
 * Gives callers GameRecordParamsSerializer.INSTANCE whenever a serializer for game records is
 * requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GameRecordParamsCompanion {
    public final KSerializer serializer() {
        return GameRecordParamsSerializer.INSTANCE;
    }
}
