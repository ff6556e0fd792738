package app.net.params;

import gb.a_2;

public final class UserBlockParamsCompanion {
    /**
     * Reads UserBlockParamsSerializer's static INSTANCE field; no serializer is built per call.
     */
    public final a_2 serializer() {
        return UserBlockParamsSerializer.INSTANCE;
    }
}
