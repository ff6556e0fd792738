/*
 * Returns the shared GemstoneProductSerializer instance for gemstone product entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneProductCompanion {
    public final KSerializer serializer() {
        return GemstoneProductSerializer.INSTANCE;
    }
}
