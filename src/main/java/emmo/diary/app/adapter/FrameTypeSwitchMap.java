/*
 * Builds a static int table with one slot per FrameType constant, in which slots 1 to 4 hold the
 * values 1 to 4 and slot 0 keeps 0.
 */
package emmo.diary.app.adapter;

import types.FrameType;

// Ordinal table for switches over FrameType.
public abstract class FrameTypeSwitchMap {
    public static final int[] $SwitchMap$types$FrameType;

    static {
        // The writes to slots 1 to 4 need at least five FrameType constants. With fewer, the
        // ArrayIndexOutOfBoundsException is not caught, because the handlers catch only
        // NoSuchFieldError.
        int[] mapping = new int[FrameType.values().length];
        try {
            FrameType frameType = FrameType.N;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FrameType frameType = FrameType.N;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FrameType frameType = FrameType.N;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FrameType frameType = FrameType.N;
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$FrameType = mapping;
    }
}
