/*
 * Supplies a serializer by delegating to EmjDraftData's companion.
 */
package app.diary.media;

import kotlinx.serialization.KSerializer;

public final class SyncStateCompanion {
    public final KSerializer serializer() {
        return EmjDraftData.Companion.serializer();
    }
}
