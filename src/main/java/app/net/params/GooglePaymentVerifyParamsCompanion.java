/*
 * Forwards to GooglePaymentVerifyParams.Companion and returns the KSerializer it supplies for
 * payment verification parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GooglePaymentVerifyParamsCompanion {
    public final KSerializer serializer() {
        return GooglePaymentVerifyParams.Companion.serializer();
    }
}
