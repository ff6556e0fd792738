/*
 * Returns the shared DiarySyncUploadResultSerializer instance for sync upload results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiarySyncUploadResultCompanion {
    public final KSerializer serializer() {
        return DiarySyncUploadResultSerializer.INSTANCE;
    }
}
