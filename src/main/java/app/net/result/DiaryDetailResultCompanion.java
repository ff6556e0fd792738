/*
 * Returns the shared DiaryDetailResultSerializer instance for diary detail results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiaryDetailResultCompanion {
    public final KSerializer serializer() {
        return DiaryDetailResultSerializer.INSTANCE;
    }
}
