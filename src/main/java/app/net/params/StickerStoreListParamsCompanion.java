/*
 * Forwards to StickerStoreListParams.Companion and returns the KSerializer that the companion
 * object supplies.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class StickerStoreListParamsCompanion {
    public final KSerializer serializer() {
        return StickerStoreListParams.Companion.serializer();
    }
}
