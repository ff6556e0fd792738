/*
 * Returns the shared EmmoPayInfoSerializer instance, typed as a KSerializer, on every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmmoPayInfoCompanion {
    public final KSerializer serializer() {
        return EmmoPayInfoSerializer.INSTANCE;
    }
}
