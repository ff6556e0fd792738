/*
 * Lookup table for switches over ExportState, sized to the number of enum values. Slots 1 through
 * 5 get the values 1 through 5; each write sits in its own try that ignores NoSuchFieldError, so a
 * missing constant leaves its slot at zero instead of failing class setup.
 */
package app.draw;

import app.sync2.ExportState;

public abstract class LoadStateSwitchMap {
    /**
     * Slots never written stay 0, which a switch on this table treats as no matching case.
     */
    public static final int[] $SwitchMap$app$sync2$ExportState;

    static {
        int[] iArr = new int[ExportState.values().length];
        try {
            ExportState state = ExportState.IDLE;
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ExportState state2 = ExportState.IDLE;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ExportState state3 = ExportState.IDLE;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ExportState state4 = ExportState.IDLE;
            iArr[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ExportState state5 = ExportState.IDLE;
            iArr[5] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$sync2$ExportState = iArr;
    }
}
