package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field GameRecordSerializer.INSTANCE.
 */
public final class GameRecordCompanion {
    public final KSerializer serializer() {
        return GameRecordSerializer.INSTANCE;
    }
}
