/*
 * Forwards to TippingListParams.Companion and returns the KSerializer that it supplies.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TippingListParamsCompanion {
    public final KSerializer serializer() {
        return TippingListParams.Companion.serializer();
    }
}
