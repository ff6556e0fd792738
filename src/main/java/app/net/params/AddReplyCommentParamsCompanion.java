/*
 * Supplies whatever KSerializer the Companion held on AddReplyCommentParams returns for that
 * class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class AddReplyCommentParamsCompanion {
    public final KSerializer serializer() {
        return AddReplyCommentParams.Companion.serializer();
    }
}
