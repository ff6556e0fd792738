/*
 * Supplies TippingListResultSerializer.INSTANCE as the serializer for tipping lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class TippingListResultCompanion {
    public final KSerializer serializer() {
        return TippingListResultSerializer.INSTANCE;
    }
}
