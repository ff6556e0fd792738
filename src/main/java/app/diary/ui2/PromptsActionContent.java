/*
 * Composable content lambda that draws a diary button from a widget snapshot, a key and an extras
 * map. Its mode is fixed by the constructor used. Mode 0 honours the composer's skipping. Mode 1
 * ignores the incoming flags and always redraws with fixed flags, as a restart does.
 */
package app.diary.ui2;

import kotlin.Unit;
import app.widget.data.WidgetSnapshot;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

public final class PromptsActionContent implements Function2 {
    public final WidgetSnapshot model;
    public final String key;
    public final Map extras;
    public final int mode;

    /**
     * The three-argument constructor gives mode 0, the normal content path.
     */
    public PromptsActionContent(WidgetSnapshot widgetSnapshot, String key, Map extras) {
        this.mode = 0;
        this.model = widgetSnapshot;
        this.key = key;
        this.extras = extras;
    }

    // the trailing int only selects the restart variant
    public PromptsActionContent(WidgetSnapshot widgetSnapshot, String key, Map extras, int marker) {
        this.mode = 1;
        this.model = widgetSnapshot;
        this.key = key;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        Unit unit = Unit.INSTANCE;
        WidgetSnapshot combination = this.model;
        Map extras = this.extras;
        String key = this.key;
        Composer composer = (Composer) object;
        Integer changed = (Integer) object1;
        // mode never changes after construction, and any value other than 0 takes the default
        // branch.
        switch (this.mode) {
            case 0: {
                int flags = changed;
                // Skips only when the low two bits equal 2 and the composer is skipping. For
                // example, flags 2 with skipping true skips, while flags 3 always draws, with
                // flags 8.
                if (!((flags & 3) == 2 && composer.getSkipping())) {
                    WidgetSnapshot.Companion companion = WidgetSnapshot.Companion;
                    WidgetRenderer.renderDiaryButton(combination, key, extras, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Draws unconditionally. The flags come from updateChangedFlags(9), which has bit
                // 0 set, and the incoming changed value is ignored.
                WidgetRenderer.renderDiaryButton(combination, key, extras, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            }
        }
    }

}
