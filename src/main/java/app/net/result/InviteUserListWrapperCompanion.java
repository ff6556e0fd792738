/*
 * Returns the single InviteUserListWrapperSerializer instance for invite user lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class InviteUserListWrapperCompanion {
    public final KSerializer serializer() {
        return InviteUserListWrapperSerializer.INSTANCE;
    }
}
