/*
 * Builds VALUES when the class loads so that LikeMainType ordinal i maps to i + 1 for ordinals 0
 * through 4; for example, ordinal 3 gives 4. Constants past the fifth stay 0. An enum with fewer
 * than five constants would make the writes go out of bounds, which the NoSuchFieldError handlers
 * do not catch.
 */
package app.pal.ui;

import app.net.result.LikeMainType;

public abstract class TypeOrdinalMap {
    public static final int[] VALUES;

    static {
        int[] values = new int[LikeMainType.values().length];
        try {
            LikeMainType type = LikeMainType.N;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainType type = LikeMainType.N;
            values[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainType type = LikeMainType.N;
            values[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainType type = LikeMainType.N;
            values[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            LikeMainType type = LikeMainType.N;
            values[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        VALUES = values;
    }
}
