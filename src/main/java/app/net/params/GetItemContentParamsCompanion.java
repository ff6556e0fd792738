/*
 * Returns the shared GetItemContentParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class GetItemContentParamsCompanion {
    public final KSerializer serializer() {
        return GetItemContentParamsSerializer.INSTANCE;
    }


}
