/*
 * Composable content lambda for a prompt card. It pads a modifier that fills both size and height,
 * then renders a column whose children come from an ImageTitleColumn built from the remaining
 * captured values. The Composer and the change flags arrive as the two untyped arguments of
 * invoke. When the runtime reports that nothing needs recomposing, the whole group is skipped.
 * Every field is set once in the constructor and never reassigned.
 */
package app.diary.ui2;

import android.graphics.Bitmap;
import app.http.IdentityFactory;
import kotlin.Unit;
import containers.ColumnLayout;
import dimension.FillDimension;
import kotlin.jvm.functions.Function2;
import graphics.ModifierChain;
import lambdas.ComposableFactory;
import layout.HeightModifier;
import layout.SizeModifier;
import runtime.Composer;

import java.util.LinkedHashMap;
import java.util.List;

public final class PromptCardContent implements Function2 {
    public final float padding;
    public final float spacing;
    public final float width;
    public final float height;
    public final float radius;
    public final float elevation;
    public final String title;
    public final float alpha;
    public final float subtitle;
    public final Bitmap image;
    public final float size;
    public final List items;
    public final List tags;
    public final float scale;
    public final LinkedHashMap extras;

    public PromptCardContent(float padding, float spacing, float width, float height, float radius, float elevation, String title, float alpha, float subtitle, Bitmap image, float size, List items, List tags, float scale, LinkedHashMap extras) {
        this.padding = padding;
        this.spacing = spacing;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.elevation = elevation;
        this.title = title;
        this.alpha = alpha;
        this.subtitle = subtitle;
        this.image = image;
        this.size = size;
        this.items = items;
        this.tags = tags;
        this.scale = scale;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // Passes bit 0 of changed, and whether the low two bits differ from 2, to shouldCompose.
        // For example, changed 2 gives 0 and false, which allows a skip, while changed 3 gives 1
        // and true.
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            FillDimension fill = FillDimension.INSTANCE;
            // Only padding and spacing shape the modifier here, applied on top of the chained fill
            // modifiers. The other thirteen fields all go to the child column.
            ModifierChain modifier = IdentityFactory.padding(new SizeModifier(fill).then(new HeightModifier(fill)), this.padding, this.spacing);
            // The child lambda is created through ComposableFactory.create with this composer, so
            // it belongs to the current composition.
            ColumnLayout.render(modifier, 0, 1, ComposableFactory.create(1226530671, new ImageTitleColumn(this.width, this.height, this.radius, this.elevation, this.title, this.alpha, this.subtitle, this.image, this.size, this.items, this.tags, this.scale, this.extras), composer), composer, 3072, 2);
        } else {
            // Reached when the composer may skip: the previously emitted content of this group is
            // kept as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
