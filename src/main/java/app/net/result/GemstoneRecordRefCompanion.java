/*
 * Returns the shared GemstoneRecordRefSerializer instance for gemstone record references.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneRecordRefCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordRefSerializer.INSTANCE;
    }
}
