/*
 * Forwards to GameWeeklyRank.Companion.serializer() and returns its serializer unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GameWeeklyRankCompanion {
    public final KSerializer serializer() {
        return GameWeeklyRank.Companion.serializer();
    }
}
