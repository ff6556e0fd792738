/*
 * Returns the shared ListEmmoByUserIdParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class ListEmmoByUserIdParamsCompanion {
    public final KSerializer serializer() {
        return ListEmmoByUserIdParamsSerializer.INSTANCE;
    }
}
