/*
 * Delegates to NoticeListResult.Companion.serializer() for the notice list result serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NoticeListResultCompanion {
    public final KSerializer serializer() {
        return NoticeListResult.Companion.serializer();
    }
}
