/*
 * Gives callers FillInviteCodeParamsSerializer.INSTANCE whenever an invite-code parameters
 * serializer is needed.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FillInviteCodeParamsCompanion {
    public final KSerializer serializer() {
        return FillInviteCodeParamsSerializer.INSTANCE;
    }
}
