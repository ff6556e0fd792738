/*
 * Supplies the shared HerUserIdParamsSerializer instance as the KSerializer for these parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class HerUserIdParamsCompanion {
    public final KSerializer serializer() {
        return HerUserIdParamsSerializer.INSTANCE;
    }
}
