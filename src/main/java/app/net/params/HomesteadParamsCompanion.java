/*
 * Returns HomesteadParamsSerializer.INSTANCE, the serializer that the HomesteadParams mask check
 * also reports against.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class HomesteadParamsCompanion {
    public final KSerializer serializer() {
        return HomesteadParamsSerializer.INSTANCE;
    }
}
