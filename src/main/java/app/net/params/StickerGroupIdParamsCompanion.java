/*
 * Gives callers the shared StickerGroupIdParamsSerializer instance, typed as a KSerializer, on
 * request.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class StickerGroupIdParamsCompanion {
    public final KSerializer serializer() {
        return StickerGroupIdParamsSerializer.INSTANCE;
    }
}
