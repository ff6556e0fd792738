/*
 * Supplies NoticeSettingGroupResultSerializer.INSTANCE as the serializer for notice setting group
 * results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class NoticeSettingGroupResultCompanion {
    public final KSerializer serializer() {
        return NoticeSettingGroupResultSerializer.INSTANCE;
    }
}
