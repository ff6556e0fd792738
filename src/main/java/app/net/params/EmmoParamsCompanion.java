/*
 * Hands out whatever KSerializer EmmoParams.Companion returns for the EmmoParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmmoParamsCompanion {
    public final KSerializer serializer() {
        return EmmoParams.Companion.serializer();
    }
}
