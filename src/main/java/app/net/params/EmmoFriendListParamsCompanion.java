/*
 * Returns the single EmmoFriendListParamsSerializer instance as this type's KSerializer on each
 * call.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmmoFriendListParamsCompanion {
    public final KSerializer serializer() {
        return EmmoFriendListParamsSerializer.INSTANCE;
    }
}
