/*
 * Supplies NewUserListResultSerializer.INSTANCE as the serializer for new user lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NewUserListResultCompanion {
    public final KSerializer serializer() {
        return NewUserListResultSerializer.INSTANCE;
    }
}
