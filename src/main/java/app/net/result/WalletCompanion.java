/*
 * Returns the shared WalletSerializer instance used for wallet payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class WalletCompanion {
    public final KSerializer serializer() {
        return WalletSerializer.INSTANCE;
    }
}
