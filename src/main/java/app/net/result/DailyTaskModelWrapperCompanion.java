package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field DailyTaskModelWrapperSerializer.INSTANCE.
 */
public final class DailyTaskModelWrapperCompanion {
    public final KSerializer serializer() {
        return DailyTaskModelWrapperSerializer.INSTANCE;
    }
}
