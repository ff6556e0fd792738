package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field DiaryDetailUserSerializer.INSTANCE.
 */
public final class DiaryDetailUserCompanion {
    public final KSerializer serializer() {
        return DiaryDetailUserSerializer.INSTANCE;
    }
}
