/*
 * Forwards to MessageCountResult.Companion.serializer() and returns its serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class MessageCountResultCompanion {
    public final KSerializer serializer() {
        return MessageCountResult.Companion.serializer();
    }
}
