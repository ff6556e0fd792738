/*
 * Supplies EmmoOrDiaryListResultSerializer.INSTANCE as the serializer for this list result.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmmoOrDiaryListResultCompanion {
    public final KSerializer serializer() {
        return EmmoOrDiaryListResultSerializer.INSTANCE;
    }
}
