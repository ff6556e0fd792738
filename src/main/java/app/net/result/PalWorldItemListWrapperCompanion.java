/*
 * Forwards to PalWorldItemListWrapper.Companion.serializer() and returns the serializer it
 * provides.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalWorldItemListWrapperCompanion {
    public final KSerializer serializer() {
        return PalWorldItemListWrapper.Companion.serializer();
    }
}
