/*
 * Supplies PalEmailDetailResponseSerializer.INSTANCE for email detail responses.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalEmailDetailResponseCompanion {
    public final KSerializer serializer() {
        return PalEmailDetailResponseSerializer.INSTANCE;
    }
}
