/*
 * Hands out DiaryRecommendResultSerializer.INSTANCE as the diary recommendation result serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiaryRecommendResultCompanion {
    public final KSerializer serializer() {
        return DiaryRecommendResultSerializer.INSTANCE;
    }
}
