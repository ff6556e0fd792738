package app.net.params;

import gb.a_2;

public final class PushPalCommentDiaryParamsCompanion {
    /**
     * Reads PushPalCommentDiaryParamsSerializer's static INSTANCE field; nothing is built per
     * call.
     */
    public final a_2 serializer() {
        return PushPalCommentDiaryParamsSerializer.INSTANCE;
    }
}
