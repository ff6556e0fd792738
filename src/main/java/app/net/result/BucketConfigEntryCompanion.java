/*
 * Supplies BucketConfigEntrySerializer.INSTANCE as the kotlinx serializer for bucket config
 * entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class BucketConfigEntryCompanion {
    public final KSerializer serializer() {
        return BucketConfigEntrySerializer.INSTANCE;
    }
}
