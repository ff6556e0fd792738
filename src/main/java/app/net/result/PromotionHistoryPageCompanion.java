/*
 * Returns the single PromotionHistoryPageSerializer instance for promotion history pages.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PromotionHistoryPageCompanion {
    public final KSerializer serializer() {
        return PromotionHistoryPageSerializer.INSTANCE;
    }
}
