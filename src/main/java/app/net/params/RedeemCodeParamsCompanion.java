/*
 * Forwards to RedeemCodeParams.Companion and returns the KSerializer that it supplies.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class RedeemCodeParamsCompanion {
    public final KSerializer serializer() {
        return RedeemCodeParams.Companion.serializer();
    }
}
