/*
 * Groups the views and animator of one included panel so they can be passed around together. The
 * constructor wraps the binding's primary and secondary images in PanelItem objects, and only the
 * primary one gets an extra integer resource id.
 */
package app.pal.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.IncludedPanelBinding;
import app.diary.ui.PaletteFollowAnimator;

public final class PalPanelHolder {
    public final IncludedPanelBinding binding;
    public final FrameLayout container;
    public final TextView label;
    public final PaletteFollowAnimator state;
    public final PanelItem primary;
    public final PanelItem secondary;

    public PalPanelHolder(FrameLayout frameLayout, IncludedPanelBinding panelBinding, TextView textView, PaletteFollowAnimator animator) {
        this.container = frameLayout;
        this.binding = panelBinding;
        this.label = textView;
        this.state = animator;
        this.primary = new PanelItem(panelBinding.primaryImage, Integer.valueOf(2131755182));
        this.secondary = new PanelItem(panelBinding.secondaryImage);
    }
}
