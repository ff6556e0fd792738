/*
 * Static table sized to the number of IndicatorStyle constants, with slots 3, 1, 2 and 0 set to 1
 * through 4 in that order. Each assignment sits in its own try, so a NoSuchFieldError skips only
 * that slot and leaves it at 0.
 */
package app.diary.ui;

import app.codec.IndicatorStyle;

// Maps IndicatorStyle ordinals to switch case labels
public abstract class PageIndicatorMapping {
    public static final int[] styleSwitchMap;

    static {
        int[] map = new int[IndicatorStyle.values().length];
        try {
            IndicatorStyle style = IndicatorStyle.DOTS;
            map[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            IndicatorStyle style = IndicatorStyle.DOTS;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            IndicatorStyle style = IndicatorStyle.DOTS;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            IndicatorStyle style = IndicatorStyle.DOTS;
            map[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        styleSwitchMap = map;
    }
}
