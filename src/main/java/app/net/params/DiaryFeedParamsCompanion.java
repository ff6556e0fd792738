/*
 * Gives callers the shared DiaryFeedParamsSerializer instance whenever a KSerializer is requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryFeedParamsCompanion {
    public final KSerializer serializer() {
        return DiaryFeedParamsSerializer.INSTANCE;
    }
}
