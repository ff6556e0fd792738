package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field GemstoneRecordListWrapperSerializer.INSTANCE.
 */
public final class GemstoneRecordListWrapperCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordListWrapperSerializer.INSTANCE;
    }
}
