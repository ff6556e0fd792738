/*
 * Supplies DiaryLikeOrCancelParamsSerializer.INSTANCE, the single serializer object shared by
 * every caller for these parameters.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryLikeOrCancelParamsCompanion {
    public final KSerializer serializer() {
        return DiaryLikeOrCancelParamsSerializer.INSTANCE;
    }
}
