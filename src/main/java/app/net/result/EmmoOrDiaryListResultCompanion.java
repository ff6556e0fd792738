package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field EmmoOrDiaryListResultSerializer.INSTANCE.
 */
public final class EmmoOrDiaryListResultCompanion {
    public final KSerializer serializer() {
        return EmmoOrDiaryListResultSerializer.INSTANCE;
    }
}
