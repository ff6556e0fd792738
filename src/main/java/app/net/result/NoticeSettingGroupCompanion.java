/*
 * Returns the shared NoticeSettingGroupSerializer instance for notice setting groups.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NoticeSettingGroupCompanion {
    public final KSerializer serializer() {
        return NoticeSettingGroupSerializer.INSTANCE;
    }
}
