/*
 * Supplies the single EmjCommentResultSerializer instance for comment results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmjCommentResultCompanion {
    public final KSerializer serializer() {
        return EmjCommentResultSerializer.INSTANCE;
    }
}
