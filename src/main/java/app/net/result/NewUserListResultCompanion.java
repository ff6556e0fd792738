package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field NewUserListResultSerializer.INSTANCE.
 */
public final class NewUserListResultCompanion {
    public final KSerializer serializer() {
        return NewUserListResultSerializer.INSTANCE;
    }
}
