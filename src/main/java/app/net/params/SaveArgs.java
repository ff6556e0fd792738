/*
 * Supplies the KSerializer that DiaryRemoveCommentParams.Companion returns for that class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SaveArgs {
    public final KSerializer serializer() {
        return DiaryRemoveCommentParams.Companion.serializer();
    }


}
