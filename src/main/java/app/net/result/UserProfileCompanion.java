/*
 * Supplies UserProfileSerializer.INSTANCE as the serializer for user profiles.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class UserProfileCompanion {
    public final KSerializer serializer() {
        return UserProfileSerializer.INSTANCE;
    }
}
