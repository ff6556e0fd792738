/*
 * Returns the one PhoneLoginParamsSerializer instance, typed as a KSerializer, each time it is
 * asked for.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PhoneLoginParamsCompanion {
    public final KSerializer serializer() {
        return PhoneLoginParamsSerializer.INSTANCE;
    }
}
