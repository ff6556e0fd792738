/*
 * Single-method contract that renders a drawable with a layout and tab options and returns an int.
 */
package render;

import imaging.ColorPickerTab;

import imaging.MediaLayout;

import android.graphics.drawable.Drawable;

public interface DrawableRenderer {
    int render(MediaLayout tilesLayout, ColorPickerTab options, Drawable imageDrawable);
}
