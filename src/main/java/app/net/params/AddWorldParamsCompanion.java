/*
 * Gives callers the shared AddWorldParamsSerializer instance, typed as a KSerializer, on request.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class AddWorldParamsCompanion {
    public final KSerializer serializer() {
        return AddWorldParamsSerializer.INSTANCE;
    }
}
