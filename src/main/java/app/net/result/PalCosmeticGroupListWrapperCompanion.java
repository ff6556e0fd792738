/*
 * Delegates to PalCosmeticGroupListWrapper.Companion.serializer() and returns the serializer it
 * gives back.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PalCosmeticGroupListWrapperCompanion {
    public final KSerializer serializer() {
        return PalCosmeticGroupListWrapper.Companion.serializer();
    }
}
