/*
 * Hands out the shared ActivityBannerModelSerializer instance as this type's kotlinx serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class ActivityBannerModelCompanion {
    public final KSerializer serializer() {
        return ActivityBannerModelSerializer.INSTANCE;
    }
}
