/*
 * Builds a static int table with one slot per SkinType constant where only slot 1 is set to 1;
 * writing slot 1 needs at least two constants.
 */
package emmo.diary.app.adapter;

import types.SkinType;

// Ordinal table for switches over SkinType.
public abstract class SkinTypeSwitchMapAlt {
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
