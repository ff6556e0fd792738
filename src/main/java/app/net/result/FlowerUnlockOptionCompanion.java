package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 8 uses FlowerUnlockOptionSerializer.INSTANCE directly and
 * does not go through this class.
 */
public final class FlowerUnlockOptionCompanion {
    public final KSerializer serializer() {
        return FlowerUnlockOptionSerializer.INSTANCE;
    }
}
