/*
 * Returns the KSerializer that UserWorldParams.Companion supplies for the UserWorldParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class UserWorldParamsCompanion {
    public final KSerializer serializer() {
        return UserWorldParams.Companion.serializer();
    }
}
