/*
 * Returns the shared PWWorldSerializer instance for world payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWWorldCompanion {
    public final KSerializer serializer() {
        return PWWorldSerializer.INSTANCE;
    }
}
