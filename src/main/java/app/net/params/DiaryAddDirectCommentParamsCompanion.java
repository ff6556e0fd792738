/*
 * Forwards to DiaryAddDirectCommentParams.Companion and returns the KSerializer that companion
 * object gives back.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class DiaryAddDirectCommentParamsCompanion {
    public final KSerializer serializer() {
        return DiaryAddDirectCommentParams.Companion.serializer();
    }
}
