/*
 * Builds a static int table sized to the number of SkinType constants, in which only slot 1 holds
 * 1 and every other slot holds 0; SkinType needs at least two constants.
 */
package emmo.diary.app.adapter;

import types.SkinType;

// Ordinal table for switches over SkinType.
public abstract class SkinTypeSwitchMap {
    public static final int[] $SwitchMap$types$SkinType;

    static {
        int[] mapping = new int[SkinType.values().length];
        try {
            SkinType skin = SkinType.SKIN;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$SkinType = mapping;
    }
}
