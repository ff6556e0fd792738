/*
 * Returns the shared EditAvatarParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EditAvatarParamsCompanion {
    public final KSerializer serializer() {
        return EditAvatarParamsSerializer.INSTANCE;
    }
}
