/*
 * Check box that can tint its button with colors built from the current theme.
 * setUseMaterialThemeColors(true) installs a cached ColorStateList that gives the first state row
 * a full-weight theme color and the rest lighter ones, and false removes the tint. On attach, a
 * set flag reapplies the tint only when no button tint is present.
 */
package ui.material;

import app.util.CollectionUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import o.u_2;

public final class MaterialCheckBox extends u_2 {
    /**
     * Each row pairs the same two state ids, with a negative id meaning that state must be absent,
     * so the four rows cover every combination and line up in order with the four entries of the
     * colors array.
     */
    public static final int[][] stateColors = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colors = new int[4];
            int checkedColor = CollectionUtils.getThemeColor(this, 2130968903);
            int uncheckedColor = CollectionUtils.getThemeColor(this, 2130968923);
            int baseColor = CollectionUtils.getThemeColor(this, 2130968946);
            colors[0] = CollectionUtils.layer(1.0f, baseColor, checkedColor);
            // Weights 1.0, 0.54 and 0.38 go to CollectionUtils.layer for the first row, the second
            // row and the last two rows.
            colors[1] = CollectionUtils.layer(0.54f, baseColor, uncheckedColor);
            colors[2] = CollectionUtils.layer(0.38f, baseColor, uncheckedColor);
            colors[3] = CollectionUtils.layer(0.38f, baseColor, uncheckedColor);
            this.tintList = new ColorStateList(stateColors, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }
}
