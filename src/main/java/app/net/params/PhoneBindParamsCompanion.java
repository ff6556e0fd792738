/*
 * Hands out PhoneBindParamsSerializer.INSTANCE whenever a serializer for phone binding is
 * requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PhoneBindParamsCompanion {
    public final KSerializer serializer() {
        return PhoneBindParamsSerializer.INSTANCE;
    }
}
