/*
 * A lookup table with one slot per Availability constant, filled once at class load.
 */
package app.diary.media;

import app.net.result.Availability;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$net$result$SyncStatus;

    static {
        int[] map = new int[Availability.values().length];
        try {
            Availability status = Availability.AVAILABLE;
            // Only slot 0 is set, to 1; every other slot stays 0.
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$net$result$SyncStatus = map;
    }
}
