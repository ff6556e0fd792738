/*
 * Supplies the one TaskCodeParamsSerializer instance, typed as a KSerializer, on each call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TaskCodeParamsCompanion {
    public final KSerializer serializer() {
        return TaskCodeParamsSerializer.INSTANCE;
    }
}
