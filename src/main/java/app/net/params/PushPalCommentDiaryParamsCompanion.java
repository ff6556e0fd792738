/*
 * Supplies PushPalCommentDiaryParamsSerializer.INSTANCE, typed as a KSerializer, whenever one is
 * requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PushPalCommentDiaryParamsCompanion {
    public final KSerializer serializer() {
        return PushPalCommentDiaryParamsSerializer.INSTANCE;
    }
}
