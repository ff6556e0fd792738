package app.net.params;

import gb.a_2;

public final class SaveArgs {
    /**
     * Hands out DiaryRemoveCommentParamsSerializer's static INSTANCE field on each call.
     */
    public final a_2 serializer() {
        return DiaryRemoveCommentParamsSerializer.INSTANCE;
    }


}
