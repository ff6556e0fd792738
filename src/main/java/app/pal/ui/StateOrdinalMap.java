/*
 * Maps LikeMainState ordinals to 1-based numbers when the class loads: ordinals 0, 1 and 2 map to
 * 1, 2 and 3, and any further constants stay 0. The enum needs at least three constants, or the
 * array writes go out of bounds.
 */
package app.pal.ui;

import app.sync2.LikeMainState;

public abstract class StateOrdinalMap {
    public static final int[] VALUES;

    static {
        int[] values = new int[LikeMainState.values().length];
        try {
            LikeMainState state = LikeMainState.Idle;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainState state = LikeMainState.Idle;
            values[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainState state = LikeMainState.Idle;
            values[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        VALUES = values;
    }
}
