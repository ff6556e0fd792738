package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field WalletSerializer.INSTANCE.
 */
public final class WalletCompanion {
    public final KSerializer serializer() {
        return WalletSerializer.INSTANCE;
    }
}
