/*
 * Returns the shared PalEmailSerializer instance for email entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalEmailCompanion {
    public final KSerializer serializer() {
        return PalEmailSerializer.INSTANCE;
    }
}
