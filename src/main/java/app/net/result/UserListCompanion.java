package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field UserListSerializer.INSTANCE.
 */
public final class UserListCompanion {
    public final KSerializer serializer() {
        return UserListSerializer.INSTANCE;
    }
}
