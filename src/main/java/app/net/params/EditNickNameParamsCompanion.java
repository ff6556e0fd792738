/*
 * Returns the single EditNickNameParamsSerializer instance, typed as a KSerializer, on every call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EditNickNameParamsCompanion {
    public final KSerializer serializer() {
        return EditNickNameParamsSerializer.INSTANCE;
    }
}
