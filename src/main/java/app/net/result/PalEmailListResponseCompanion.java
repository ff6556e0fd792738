/*
 * Returns the single PalEmailListResponseSerializer instance for email list responses.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalEmailListResponseCompanion {
    public final KSerializer serializer() {
        return PalEmailListResponseSerializer.INSTANCE;
    }
}
