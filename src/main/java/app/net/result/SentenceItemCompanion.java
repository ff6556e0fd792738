/*
 * Supplies SentenceItemSerializer.INSTANCE as the serializer for sentence items.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class SentenceItemCompanion {
    public final KSerializer serializer() {
        return SentenceItemSerializer.INSTANCE;
    }
}
