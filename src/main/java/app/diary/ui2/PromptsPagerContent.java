/*
 * Composable content lambda for one page. When a painter is supplied it draws that image at full
 * size, passing text along with it. Without a painter it draws a bundled resource image and then
 * renders the item at index as text. Each branch runs in its own keyed group.
 */
package app.diary.ui2;

import app.task.AppUtils;
import kotlin.Unit;
import dimension.FillDimension;
import kotlin.jvm.functions.Function2;
import graphics.ModifierChain;
import graphics.PainterSource;
import graphics.ResourcePainter;
import layout.HeightModifier;
import layout.SizeModifier;
import runtime.Composer;

import java.util.List;

public final class PromptsPagerContent implements Function2 {
    public final PainterSource painter;
    public final String text;
    public final List items;
    public final int index;
    public final float padding;
    public final float size;

    public PromptsPagerContent(PainterSource painter, String text, List items, int index, float padding, float size) {
        this.painter = painter;
        this.text = text;
        this.items = items;
        this.index = index;
        this.padding = padding;
        this.size = size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            FillDimension fill = FillDimension.INSTANCE;
            PainterSource painter2 = this.painter;
            // The group keys differ per branch, so the composer can tell the two layouts apart
            // when the painter changes between null and non-null.
            if (painter2 != null) {
                composer.startGroup(1141924130);
                ModifierChain modifier = new SizeModifier(fill).then(new HeightModifier(fill));
                AppUtils.drawAsyncImage(painter2, this.text, modifier, 0, composer, 0, 24);
                composer.endGroup(false);
            } else {
                composer.startGroup(1039997084);
                AppUtils.drawAsyncImage(new ResourcePainter(2131231706), null, new SizeModifier(fill).then(new HeightModifier(fill)), 0, composer, 48, 24);
                // index must lie within items: an out-of-range index throws
                // IndexOutOfBoundsException, and a non-String element fails the cast.
                String string = (String) this.items.get(this.index);
                final float size = this.size;
                // The text arguments scale with size: with size 2 the third and fourth are 40 and
                // 24, and padding is passed as the second.
                WidgetRenderer.renderTextBitmap(string, this.padding, 20 * size, size * 12, -5921371, false, 0, 0f, false, composer, 0, 480);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
