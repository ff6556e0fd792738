/*
 * Supplies the shared SendPhoneParamsSerializer instance as the KSerializer for these parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SendPhoneParamsCompanion {
    public final KSerializer serializer() {
        return SendPhoneParamsSerializer.INSTANCE;
    }
}
