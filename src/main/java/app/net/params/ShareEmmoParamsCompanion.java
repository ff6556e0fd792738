package app.net.params;

import gb.a_2;

public final class ShareEmmoParamsCompanion {
    /**
     * Reads ShareEmmoParamsSerializer's static INSTANCE field; no serializer is built per call.
     */
    public final a_2 serializer() {
        return ShareEmmoParamsSerializer.INSTANCE;
    }
}
