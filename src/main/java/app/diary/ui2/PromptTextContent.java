/*
 * Composable content lambda that hands every stored text setting straight to
 * WidgetRenderer.renderTextBitmap. It has no skip check of its own, so each invocation draws the
 * text.
 */
package app.diary.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PromptTextContent implements Function2 {
    public final String text;
    public final float size;
    public final float lineHeight;
    public final float spacing;
    public final int maxLines;
    public final boolean bold;
    public final int color;
    public final float alpha;
    public final boolean italic;
    public final int align;
    public final int style;

    /**
     * align is not passed on as a layout value: invoke turns it into change flags. style travels
     * as the final argument.
     */
    public PromptTextContent(String text, float size, float lineHeight, float spacing, int maxLines, boolean bold, int color, float alpha, boolean italic, int align, int style) {
        this.text = text;
        this.size = size;
        this.lineHeight = lineHeight;
        this.spacing = spacing;
        this.maxLines = maxLines;
        this.bold = bold;
        this.color = color;
        this.alpha = alpha;
        this.italic = italic;
        this.align = align;
        this.style = style;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // OR-ing 1 into align sets bit 0 before updateChangedFlags, which marks the call as
        // forced. For example, align 6 becomes 7, and align 7 stays 7.
        WidgetRenderer.renderTextBitmap(this.text, this.size, this.lineHeight, this.spacing, this.maxLines, this.bold, this.color, this.alpha, this.italic, composer, RecomposeScopeImplKt.updateChangedFlags(this.align | 1), this.style);
        return Unit.INSTANCE;
    }
}
