/*
 * Forwards to MessageRecord.Companion.serializer() and returns that serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class RecordCompanion {
    public final KSerializer serializer() {
        return MessageRecord.Companion.serializer();
    }
}
