/*
 * Supplies HomesteadResultSerializer.INSTANCE as the serializer for homestead results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class HomesteadResultCompanion {
    public final KSerializer serializer() {
        return HomesteadResultSerializer.INSTANCE;
    }
}
