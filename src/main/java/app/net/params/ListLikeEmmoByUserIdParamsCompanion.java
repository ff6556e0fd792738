/*
 * Forwards to ListLikeEmmoByUserIdParams.Companion and returns the KSerializer that companion
 * object provides.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class ListLikeEmmoByUserIdParamsCompanion {
    public final KSerializer serializer() {
        return ListLikeEmmoByUserIdParams.Companion.serializer();
    }
}
