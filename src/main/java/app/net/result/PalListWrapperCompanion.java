/*
 * Forwards to PalListWrapper.Companion.serializer() and returns its serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalListWrapperCompanion {
    public final KSerializer serializer() {
        return PalListWrapper.Companion.serializer();
    }
}
