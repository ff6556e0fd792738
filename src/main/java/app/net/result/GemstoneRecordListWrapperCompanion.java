/*
 * Hands out GemstoneRecordListWrapperSerializer.INSTANCE as the serializer for gemstone record
 * list wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneRecordListWrapperCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordListWrapperSerializer.INSTANCE;
    }
}
