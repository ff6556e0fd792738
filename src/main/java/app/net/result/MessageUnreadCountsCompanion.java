/*
 * Delegates to MessageUnreadCounts.Companion.serializer() for the unread counts serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class MessageUnreadCountsCompanion {
    public final KSerializer serializer() {
        return MessageUnreadCounts.Companion.serializer();
    }
}
