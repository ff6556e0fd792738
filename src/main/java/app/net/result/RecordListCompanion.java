/*
 * Returns the shared RecordListSerializer instance for record list payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class RecordListCompanion {
    public final KSerializer serializer() {
        return RecordListSerializer.INSTANCE;
    }
}
