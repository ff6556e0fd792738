package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 27 reads NoticeSettingGroupResult.Companion.
 */
public final class NoticeSettingGroupResultCompanion {
    public final KSerializer serializer() {
        return NoticeSettingGroupResultSerializer.INSTANCE;
    }
}
