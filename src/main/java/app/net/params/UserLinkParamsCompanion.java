/*
 * Forwards to UserLinkParams.Companion and returns whichever KSerializer it provides.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class UserLinkParamsCompanion {
    public final KSerializer serializer() {
        return UserLinkParams.Companion.serializer();
    }


}
