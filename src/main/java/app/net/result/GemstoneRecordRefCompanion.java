package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field GemstoneRecordRefSerializer.INSTANCE.
 */
public final class GemstoneRecordRefCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordRefSerializer.INSTANCE;
    }
}
