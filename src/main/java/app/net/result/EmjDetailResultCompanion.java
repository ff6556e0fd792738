/*
 * Returns EmjDetailResultSerializer.INSTANCE as the serializer for detail results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmjDetailResultCompanion {
    public final KSerializer serializer() {
        return EmjDetailResultSerializer.INSTANCE;
    }
}
