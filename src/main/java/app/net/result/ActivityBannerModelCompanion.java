package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field ActivityBannerModelSerializer.INSTANCE.
 */
public final class ActivityBannerModelCompanion {
    public final KSerializer serializer() {
        return ActivityBannerModelSerializer.INSTANCE;
    }
}
