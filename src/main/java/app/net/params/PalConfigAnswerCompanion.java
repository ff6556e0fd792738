/*
 * Supplies the single PalConfigAnswerSerializer instance, typed as a KSerializer, on every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PalConfigAnswerCompanion {
    public final KSerializer serializer() {
        return PalConfigAnswerSerializer.INSTANCE;
    }
}
