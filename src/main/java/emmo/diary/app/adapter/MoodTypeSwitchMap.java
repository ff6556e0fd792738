/*
 * Builds a static int table sized to the number of MoodType constants, with slots 0 to 3 holding
 * the values 1 to 4.
 */
package emmo.diary.app.adapter;

import moods.MoodTypeCompanion;
import types.MoodType;

// Ordinal table for switches over MoodType.
public abstract class MoodTypeSwitchMap {
    public static final int[] $SwitchMap$types$MoodType;

    static {
        // Slot n gets n + 1, so no filled slot holds 0, and any slot after 3 stays 0. The writes
        // need at least four MoodType constants, or the out-of-range index escapes the
        // NoSuchFieldError handlers.
        int[] mapping = new int[MoodType.values().length];
        try {
            MoodTypeCompanion companion = MoodType.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MoodTypeCompanion companion = MoodType.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MoodTypeCompanion companion = MoodType.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MoodTypeCompanion companion = MoodType.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$MoodType = mapping;
    }
}
