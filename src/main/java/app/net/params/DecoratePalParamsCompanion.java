/*
 * Hands back the single DecoratePalParamsSerializer instance, typed as a KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DecoratePalParamsCompanion {
    public final KSerializer serializer() {
        return DecoratePalParamsSerializer.INSTANCE;
    }
}
