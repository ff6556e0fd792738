/*
 * Composable content lambda that draws a bitmap at full size and then renders a full-size column.
 * The column's children come from a ColorPickerPresenter. Both happen in one group, in that order,
 * unless the composer lets the group be skipped.
 */
package app.diary.ui2;

import android.graphics.Bitmap;
import app.task.AppUtils;
import kotlin.Unit;
import containers.ColumnLayout;
import dimension.FillDimension;
import kotlin.jvm.functions.Function2;
import graphics.BitmapPainter;
import graphics.ModifierChain;
import lambdas.ComposableFactory;
import layout.HeightModifier;
import layout.SizeModifier;
import runtime.Composer;

import java.util.LinkedHashMap;
import java.util.List;

public final class PromptImageContent implements Function2 {
    public final Bitmap image;
    public final float width;
    public final float height;
    public final List items;
    public final List sections;
    public final float scale;
    public final LinkedHashMap extras;

    public PromptImageContent(Bitmap image, float width, float height, List items, List sections, float scale, LinkedHashMap extras) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.items = items;
        this.sections = sections;
        this.scale = scale;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
            // A new painter wrapping the stored bitmap is created each time this branch runs.
            BitmapPainter bitmapPainter = new BitmapPainter(this.image);
            FillDimension fill = FillDimension.INSTANCE;
            AppUtils.drawAsyncImage(bitmapPainter, null, new SizeModifier(fill).then(new HeightModifier(fill)), 2, composer, 48, 16);
            // A separate modifier of the same fill shape is built for the column instead of
            // reusing the image's.
            ModifierChain modifier = new SizeModifier(fill).then(new HeightModifier(fill));
            // The image is not forwarded; only width, height, items, sections, scale and extras
            // reach the presenter.
            ColumnLayout.render(modifier, 0, 0, ComposableFactory.create(801629710, new ColorPickerPresenter(this.width, this.height, this.items, this.sections, this.scale, this.extras), composer), composer, 3072, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
