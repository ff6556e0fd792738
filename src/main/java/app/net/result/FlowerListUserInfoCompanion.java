/*
 * Delegates to FlowerListUserInfo.Companion.serializer() for the user info serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FlowerListUserInfoCompanion {
    public final KSerializer serializer() {
        return FlowerListUserInfo.Companion.serializer();
    }
}
