/*
 * Returns the KSerializer that TippingDiaryListParams.Companion provides for the
 * TippingDiaryListParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TippingDiaryListParamsCompanion {
    public final KSerializer serializer() {
        return TippingDiaryListParams.Companion.serializer();
    }
}
