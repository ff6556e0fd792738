/*
 * Returns the shared DecorateWorldParamsSerializer instance each time a serializer is asked for.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DecorateWorldParamsCompanion {
    public final KSerializer serializer() {
        return DecorateWorldParamsSerializer.INSTANCE;
    }
}
