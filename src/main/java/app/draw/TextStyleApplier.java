/*
 * Deferred action that applies a captured text style to an EmmoTextView when invoked: force-dark
 * permission, text colors, font weight, typeface and shadow layer. The view is held as a plain
 * View and cast on use, so a view of another type throws ClassCastException.
 */
package app.draw;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import emmo.diary.app.activity.MainActivity;
import emmo.diary.app.view.EmmoTextView;

public final class TextStyleApplier implements Function0 {
    public final View view;
    public final boolean forceDarkAllowed;
    public final ColorStateList textColors;
    public final int fontWeight;
    public final Typeface typeface;
    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    public final int shadowColor;

    public TextStyleApplier(View view, boolean forceDarkAllowed, ColorStateList textColors, int fontWeight, Typeface typeface, float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        this.view = view;
        this.forceDarkAllowed = forceDarkAllowed;
        this.textColors = textColors;
        this.fontWeight = fontWeight;
        this.typeface = typeface;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        // setForceDarkAllowed exists only from API 29 (Q), so older devices skip that setting
        // while the rest still applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((EmmoTextView) view).setForceDarkAllowed(this.forceDarkAllowed);
        }
        EmmoTextView emmoTextView = (EmmoTextView) view;
        emmoTextView.setTextColor(this.textColors);
        emmoTextView.setFontWeight(this.fontWeight);
        emmoTextView.setTypeface(this.typeface);
        // Radius, dx, dy and color go in that order; a radius of 0 removes the shadow layer.
        emmoTextView.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        return Unit.INSTANCE;
    }
}
