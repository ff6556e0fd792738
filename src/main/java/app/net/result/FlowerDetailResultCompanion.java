/*
 * Forwards to FlowerDetailResult.Companion.serializer() and returns what it gives.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerDetailResultCompanion {
    public final KSerializer serializer() {
        return FlowerDetailResult.Companion.serializer();
    }
}
