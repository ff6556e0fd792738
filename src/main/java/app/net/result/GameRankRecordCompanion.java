/*
 * Returns the single GameRankRecordSerializer instance for game rank records.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GameRankRecordCompanion {
    public final KSerializer serializer() {
        return GameRankRecordSerializer.INSTANCE;
    }
}
