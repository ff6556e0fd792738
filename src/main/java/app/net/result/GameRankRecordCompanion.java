package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 13 uses GameRankRecordSerializer.INSTANCE directly.
 */
public final class GameRankRecordCompanion {
    public final KSerializer serializer() {
        return GameRankRecordSerializer.INSTANCE;
    }
}
