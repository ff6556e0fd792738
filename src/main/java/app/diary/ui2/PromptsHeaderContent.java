/*
 * Composable content lambda that renders a column filling both size and height. The column's
 * children are drawn by a ProfileColumnContent given all five captured values. The group is
 * skipped when the composer reports that nothing needs recomposing.
 */
package app.diary.ui2;

import kotlin.Unit;
import app.widget.data.WidgetSnapshot;
import containers.ColumnLayout;
import dimension.FillDimension;
import kotlin.jvm.functions.Function2;
import graphics.ModifierChain;
import graphics.PainterSource;
import lambdas.ComposableFactory;
import layout.HeightModifier;
import layout.SizeModifier;
import runtime.Composer;

public final class PromptsHeaderContent implements Function2 {
    public final String title;
    public final long color;
    public final float size;
    public final PainterSource shape;
    public final WidgetSnapshot model;

    public PromptsHeaderContent(String title, long color, float size, PainterSource shape, WidgetSnapshot model) {
        this.title = title;
        this.color = color;
        this.size = size;
        this.shape = shape;
        this.model = model;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // Same skip rule as the other content lambdas: bit 0 of changed, and whether the low two
        // bits differ from 2, decide through shouldCompose.
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            FillDimension fill = FillDimension.INSTANCE;
            ModifierChain modifier = new SizeModifier(fill).then(new HeightModifier(fill));
            // Title, color, size, painter source and snapshot are passed on unchanged; only the
            // fill modifier is created here.
            ColumnLayout.render(modifier, 1, 1, ComposableFactory.create(1318827049, new ProfileColumnContent(this.title, this.color, this.size, this.shape, this.model), composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
