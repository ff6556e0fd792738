/*
 * Composable content lambda that draws the memory widget from a widget snapshot and an extras map.
 * The two-argument constructor gives mode 0, which respects the composer's skipping. The
 * three-argument constructor gives mode 1, which redraws with fixed flags.
 */
package app.diary.ui2;

import kotlin.Unit;
import app.widget.data.WidgetSnapshot;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

public final class PromptsSnapshotContent implements Function2 {
    public final int mode;
    public final WidgetSnapshot model;
    public final Map extras;

    public PromptsSnapshotContent(WidgetSnapshot model, Map extras) {
        this.mode = 0;
        this.model = model;
        this.extras = extras;
    }

    // the trailing int only selects the restart variant
    public PromptsSnapshotContent(WidgetSnapshot model, Map extras, int marker) {
        this.mode = 1;
        this.model = model;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        Map extras = this.extras;
        WidgetSnapshot model = this.model;
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        // mode is set only in the constructors, and any value other than 0 takes the default
        // branch.
        switch (this.mode) {
            case 0: {
                int flags = changed;
                // Skips only when the low two bits are 2 and the composer is skipping. For
                // example, flags 2 while skipping skips, while flags 1 draws with flags 8.
                if (!((flags & 3) == 2 && composer.getSkipping())) {
                    WidgetSnapshot.Companion companion = WidgetSnapshot.Companion;
                    WidgetRenderer.INSTANCE.renderMemoryWidget(model, extras, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // The incoming changed value is ignored. updateChangedFlags(9) keeps bit 0 set, so
                // the widget is drawn on every call in this mode.
                WidgetRenderer.INSTANCE.renderMemoryWidget(model, extras, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            }
        }
    }
}
