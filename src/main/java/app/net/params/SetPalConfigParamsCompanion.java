/*
 * Hands out SetPalConfigParamsSerializer.INSTANCE whenever a serializer for pal config parameters
 * is requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SetPalConfigParamsCompanion {
    public final KSerializer serializer() {
        return SetPalConfigParamsSerializer.INSTANCE;
    }
}
