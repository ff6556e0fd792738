package app.diary.media;

import kotlin.collections.ArraysKt;

import java.util.List;

public abstract class ColorPalette {
    /**
     * Eleven Integer values, kept in this fixed order.
     */
    public static final List colorResIds = ArraysKt.asList(new Integer[]{2130903045, 2130903047, 2130903043, 2130903053, 2130903049,
            2130903051, 2130903048, 2130903044, 2130903046, 2130903050, 2130903052});
}
