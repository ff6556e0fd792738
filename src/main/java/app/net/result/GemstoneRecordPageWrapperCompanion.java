/*
 * Delegates to GemstoneRecordPageWrapper.Companion.serializer() and returns the serializer it
 * provides.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneRecordPageWrapperCompanion {
    public final KSerializer serializer() {
        return GemstoneRecordPageWrapper.Companion.serializer();
    }
}
