/*
 * Forwards to NewFriend.Companion.serializer() and returns that serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NewFriendCompanion {
    public final KSerializer serializer() {
        return NewFriend.Companion.serializer();
    }
}
