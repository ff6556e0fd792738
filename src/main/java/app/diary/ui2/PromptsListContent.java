/*
 * Composable content lambda that renders a full-size column and delegates its contents to a
 * CellViewHolder built from all fifteen stored fields. Those fields are flags, paddings, a title,
 * a color, item, section and tag lists, an Android Context, an extras map and several dimensions.
 * It draws nothing itself: it only decides between composing and skipping, and builds a new child
 * lambda each time it composes. The Context is held for as long as this object is.
 */
package app.diary.ui2;

import android.content.Context;
import kotlin.Unit;
import containers.ColumnLayout;
import dimension.FillDimension;
import kotlin.jvm.functions.Function2;
import graphics.ModifierChain;
import lambdas.ComposableFactory;
import layout.HeightModifier;
import layout.SizeModifier;
import runtime.Composer;

import java.util.List;
import java.util.Map;

public final class PromptsListContent implements Function2 {
    public final boolean enabled;
    public final float elevation;
    public final float topPadding;
    public final float bottomPadding;
    public final String title;
    public final long color;
    public final List items;
    public final List sections;
    public final Context context;
    public final Map extras;
    public final float lineHeight;
    public final float width;
    public final float height;
    public final float spacing;
    public final List tags;

    public PromptsListContent(boolean enabled, float elevation, float topPadding, float bottomPadding, String title, long color, List items, List sections, Context context, Map extras, float lineHeight, float width, float height, float spacing, List tags) {
        this.enabled = enabled;
        this.elevation = elevation;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.title = title;
        this.color = color;
        this.items = items;
        this.sections = sections;
        this.context = context;
        this.extras = extras;
        this.lineHeight = lineHeight;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.tags = tags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // Composes when bit 0 of changed is set or its low two bits differ from 2, subject to
        // shouldCompose. Otherwise it falls through to the skip below.
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            FillDimension fill = FillDimension.INSTANCE;
            ModifierChain modifier = new SizeModifier(fill).then(new HeightModifier(fill));
            // These locals copy fields one to one; the values passed below are the same as the
            // fields.
            final float spacing = this.spacing;
            final List tags = this.tags;
            List itemList = this.items;
            List sectionList = this.sections;
            long itemColor = this.color;
            Map extraList = this.extras;
            // Arguments go to CellViewHolder in exactly this class's constructor order, so
            // reordering one side means reordering this call too.
            ColumnLayout.render(modifier, 1, 0, ComposableFactory.create(700045461, new CellViewHolder(this.enabled, this.elevation, this.topPadding, this.bottomPadding, this.title, itemColor, itemList, sectionList, this.context, extraList, this.lineHeight, this.width, this.height, spacing, tags), composer), composer, 3072, 4);
        } else {
            // Keeps the group's previous output when the composer allows a skip.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
