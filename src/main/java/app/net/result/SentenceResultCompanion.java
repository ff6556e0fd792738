/*
 * Returns the shared SentenceResultSerializer instance for sentence results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class SentenceResultCompanion {
    public final KSerializer serializer() {
        return SentenceResultSerializer.INSTANCE;
    }
}
