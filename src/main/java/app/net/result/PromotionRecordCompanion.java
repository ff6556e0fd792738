/*
 * Supplies PromotionRecordSerializer.INSTANCE as the serializer for promotion records.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PromotionRecordCompanion {
    public final KSerializer serializer() {
        return PromotionRecordSerializer.INSTANCE;
    }
}
