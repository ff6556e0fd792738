/*
 * Publishes eleven array resource IDs as one static list in a fixed order; code that picks an
 * entry by position depends on this order, not on the ID values.
 */
package app.diary.media;

import kotlin.collections.ArraysKt;

import java.util.List;
import emmo.diary.app.R;

public abstract class ColorPalette {
    public static final List colorResIds = ArraysKt.asList(new Integer[]{R.array.color_palette_color_ids_2, R.array.color_palette_color_ids_3, R.array.color_palette_color_ids, R.array.color_palette_color_ids_5, R.array.color_palette_color_ids_4,
            R.array.color_palette_5, R.array.color_palette_3, R.array.color_palette, R.array.color_palette_2, R.array.color_palette_4, R.array.color_palette_6});
}
