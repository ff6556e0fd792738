/*
 * The static block runs once at class load and gives slots 0, 1 and 2 the labels 1, 2 and 3, so
 * each label is the slot plus one.
 */
package app.reflect;

// Switch map from Variance constants to case labels.
public abstract class VarianceSwitchMapBase {
    public static final int[] $SwitchMap$reflect$Variance;

    static {
        int[] ordinals = new int[Variance.values().length];
        // Each store is guarded separately, so a NoSuchFieldError leaves only that slot at its
        // default 0.
        try {
            Variance variance = Variance.INVARIANT;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reflect$Variance = ordinals;
    }
}
