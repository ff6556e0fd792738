/*
 * Returns the single GemstoneRecordSerializer instance for gemstone record entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneRecordCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordSerializer.INSTANCE;
    }
}
