/*
 * Delegates to GameBestScore.Companion.serializer() for the best score serializer.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GameBestScoreCompanion {
    public final KSerializer serializer() {
        return GameBestScore.Companion.serializer();
    }
}
