/*
 * Forwards to FlowerDetailParams.Companion and returns the KSerializer that it supplies.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerDetailParamsCompanion {
    public final KSerializer serializer() {
        return FlowerDetailParams.Companion.serializer();
    }
}
