/*
 * Forwards to PWPlacedUnlock.Companion.serializer() and returns its serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWPlacedUnlockCompanion {
    public final KSerializer serializer() {
        return PWPlacedUnlock.Companion.serializer();
    }
}
