/*
 * Supplies GameRecordSerializer.INSTANCE as the serializer for game records.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GameRecordCompanion {
    public final KSerializer serializer() {
        return GameRecordSerializer.INSTANCE;
    }
}
