package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field SentenceItemSerializer.INSTANCE.
 */
public final class SentenceItemCompanion {
    public final KSerializer serializer() {
        return SentenceItemSerializer.INSTANCE;
    }
}
