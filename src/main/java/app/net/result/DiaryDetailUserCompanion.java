/*
 * Supplies DiaryDetailUserSerializer.INSTANCE as the serializer for diary detail users.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiaryDetailUserCompanion {
    public final KSerializer serializer() {
        return DiaryDetailUserSerializer.INSTANCE;
    }
}
