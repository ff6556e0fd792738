/*
 * Forwards to DailyTaskState.Companion.serializer() and hands back the serializer it returns.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DailyTaskStateCompanion {
    public final KSerializer serializer() {
        return DailyTaskState.Companion.serializer();
    }
}
