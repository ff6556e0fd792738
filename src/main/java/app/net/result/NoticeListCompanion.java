/*
 * Returns the single NoticeListSerializer instance for notice list payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NoticeListCompanion {
    public final KSerializer serializer() {
        return NoticeListSerializer.INSTANCE;
    }
}
