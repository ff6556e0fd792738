/*
 * Returns the single DiaryPullResultSerializer instance for diary pull results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiaryPullResultCompanion {
    public final KSerializer serializer() {
        return DiaryPullResultSerializer.INSTANCE;
    }
}
