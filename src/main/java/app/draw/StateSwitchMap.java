/*
 * Lookup table for switches over MediaState, sized to its value count; slots 1 and 2 get 1 and 2,
 * each in a try that ignores NoSuchFieldError so a missing constant leaves its slot 0.
 */
package app.draw;

import app.diary.media.MediaState;
import app.diary.media.MediaStateCompanion;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$diary$media$MediaState;

    static {
        int[] iArr = new int[MediaState.values().length];
        try {
            MediaStateCompanion companion = MediaState.Companion;
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MediaStateCompanion companion2 = MediaState.Companion;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$diary$media$MediaState = iArr;
    }
}
