package app.net.params;

import gb.a_2;

public final class EditUserWorldParamsCompanion {
    /**
     * Reads EditUserWorldParamsSerializer's static instance field; no serializer is built per
     * call.
     */
    public final a_2 serializer() {
        return EditUserWorldParamsSerializer.instance;
    }
}
