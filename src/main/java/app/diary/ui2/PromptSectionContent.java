/*
 * Composable content lambda that forwards its captured owner, modifier, color and inner lambda to
 * WidgetRenderer.renderPatternBackground, with no skip check of its own.
 */
package app.diary.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import graphics.ModifierChain;
import lambdas.ComposableLambda;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class PromptSectionContent implements Function2 {
    public final ItemStatus owner;
    public final ModifierChain modifier;
    public final long color;
    public final ComposableLambda extras;

    public PromptSectionContent(ItemStatus owner, ModifierChain modifier, long color, ComposableLambda extras, int flags) {
        this.owner = owner;
        this.modifier = modifier;
        this.color = color;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The caller's change flags play no part in this call. The flags passed on come only from
        // the constant given to updateChangedFlags, so each invocation draws the background.
        WidgetRenderer.renderPatternBackground(this.owner, this.modifier, this.color, this.extras, composer, RecomposeFlags.updateChangedFlags(3079));
        return Unit.INSTANCE;
    }
}
