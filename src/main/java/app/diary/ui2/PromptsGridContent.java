/*
 * Composable content lambda that draws either a calendar widget or a week widget from the same
 * title, items, sections, tags and extras. Which one it draws is fixed by the constructor that
 * built it. Neither path checks for skipping.
 */
package app.diary.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

public final class PromptsGridContent implements Function2 {
    public final int mode;
    public final String title;
    public final List items;
    public final List sections;
    public final List tags;
    public final Map extras;

    /**
     * The constructors differ only in where title sits. With title first the mode is 0, which
     * leads to renderCalendarWidget.
     */
    public PromptsGridContent(String title, List items, List sections, List tags, Map extras, int marker) {
        this.mode = 0;
        this.title = title;
        this.items = items;
        this.sections = sections;
        this.tags = tags;
        this.extras = extras;
    }

    /**
     * With title fourth the mode is 1, which leads to renderWeekWidget.
     */
    public PromptsGridContent(List items, List sections, List tags, String title, Map extras, int marker) {
        this.mode = 1;
        this.items = items;
        this.sections = sections;
        this.tags = tags;
        this.title = title;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // updateChangedFlags(1) sets the force bit in both branches, so the chosen widget is drawn
        // on each invocation.
        switch (this.mode) {
            case 0: {
                WidgetRenderer.renderCalendarWidget(this.title, this.items, this.sections, this.tags, this.extras, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                // The week variant takes title as its fourth argument, matching the order of the
                // mode 1 constructor.
                WidgetRenderer.renderWeekWidget(this.items, this.sections, this.tags, this.title, this.extras, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
