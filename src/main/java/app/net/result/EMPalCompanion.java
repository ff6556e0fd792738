/*
 * Forwards to EMPal.Companion.serializer() and returns that serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EMPalCompanion {
    public final KSerializer serializer() {
        return EMPal.Companion.serializer();
    }
}
