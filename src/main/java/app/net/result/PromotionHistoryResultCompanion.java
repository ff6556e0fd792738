/*
 * Delegates to PromotionHistoryResult.Companion.serializer() and returns the serializer it gives
 * back.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PromotionHistoryResultCompanion {
    public final KSerializer serializer() {
        return PromotionHistoryResult.Companion.serializer();
    }
}
