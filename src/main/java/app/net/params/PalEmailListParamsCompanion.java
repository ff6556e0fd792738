/*
 * Forwards to PalEmailListParams.Companion and returns the KSerializer it supplies.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PalEmailListParamsCompanion {
    public final KSerializer serializer() {
        return PalEmailListParams.Companion.serializer();
    }
}
