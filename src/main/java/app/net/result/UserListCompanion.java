/*
 * Returns the single UserListSerializer instance for user list payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class UserListCompanion {
    public final KSerializer serializer() {
        return UserListSerializer.INSTANCE;
    }
}
