/*
 * Forwards to AuthLoginParams.Companion and returns the KSerializer that it provides.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class AuthLoginParamsCompanion {
    public final KSerializer serializer() {
        return AuthLoginParams.Companion.serializer();
    }


}
