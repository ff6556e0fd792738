/*
 * Returns the shared MyStickerGroupsWrapperSerializer instance for sticker group wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class MyStickerGroupsWrapperCompanion {
    public final KSerializer serializer() {
        return MyStickerGroupsWrapperSerializer.INSTANCE;
    }
}
