/*
 * Composable content lambda that renders a column built from an IconColumn and then a text bitmap,
 * both in the same group. The group is skipped when the composer reports that nothing changed.
 */
package app.diary.ui2;

import kotlin.Unit;
import containers.ColumnLayout;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableFactory;
import runtime.Composer;

public final class PromptSubtitleContent implements Function2 {
    public final String text;
    public final float size;
    public final float lineHeight;
    public final float spacing;
    public final float alpha;

    public PromptSubtitleContent(String text, float size, float lineHeight, float spacing, float alpha) {
        this.text = text;
        this.size = size;
        this.lineHeight = lineHeight;
        this.spacing = spacing;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            // spacing and alpha feed the icon column. spacing is also reused as the fourth
            // argument of the text call below.
            ColumnLayout.render(null, 0, 1, ComposableFactory.create(-327773417, new IconColumn(this.spacing, this.alpha), composer), composer, 3072, 3);
            // Only text, size, lineHeight and spacing reach the text renderer; the other arguments
            // are fixed values.
            WidgetRenderer.renderTextBitmap(this.text, this.size, this.lineHeight, this.spacing, 0, false, 0, 0f, false, composer, 0, 496);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
