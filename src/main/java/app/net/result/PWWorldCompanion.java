package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PWWorldSerializer.INSTANCE.
 */
public final class PWWorldCompanion {
    public final KSerializer serializer() {
        return PWWorldSerializer.INSTANCE;
    }
}
