/*
 * Carries one targetUserId string on top of BaseParams, with one constructor that checks a
 * deserialized seen mask and another for code.
 */
package app.net.params;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class UserBlockParams extends BaseParams {

    public static final UserBlockParamsCompanion Companion = new UserBlockParamsCompanion();
    public final String targetUserId;

    public UserBlockParams(int component1, String component2, String component3, String component4) {
        super(component1, component2, component3);
        // Bit 4 marks targetUserId as present; a mask without it, such as 3, gives 3 & 4 = 0 and
        // throws.
        if (4 != (component1 & 4)) {
            PluginExceptionsKt.throwMissingFieldException(component1, 4, UserBlockParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.targetUserId = component4;
    }

    public UserBlockParams(String targetUserId) {
        super();
        this.targetUserId = targetUserId;
    }


}
