/*
 * Returns the single ShareEmmoParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class ShareEmmoParamsCompanion {
    public final KSerializer serializer() {
        return ShareEmmoParamsSerializer.INSTANCE;
    }
}
