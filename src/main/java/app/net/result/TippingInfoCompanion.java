/*
 * Delegates to TippingInfo.Companion.serializer() and returns its serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class TippingInfoCompanion {
    public final KSerializer serializer() {
        return TippingInfo.Companion.serializer();
    }
}
