/*
 * Composable content lambda that draws one text label, positioned from a packed pair of floats, an
 * offset and a scale factor.
 */
package app.diary.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PromptLabelRenderer implements Function2 {
    public final String label;
    public final long color;
    public final float scale;
    public final float offset;

    /**
     * The argument order (scale, offset, color, label) differs from the field order, so callers
     * must pass values in this order.
     */
    public PromptLabelRenderer(float scale, float offset, long color, String label) {
        this.label = label;
        this.color = color;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (!((changed & 3) == 2 && composer.getSkipping())) {
            // color packs two floats as raw bits: the high 32 bits give height and the low 32 give
            // width. For example, 0x42C8000043480000 unpacks to 100f and 200f.
            float height = Float.intBitsToFloat((int) (this.color >> 32));
            float width = Float.intBitsToFloat((int) this.color);
            float scale = this.scale;
            String label = this.label;
            // Both dimensions are reduced by scaled margins. With scale 2 and offset 8, height 100
            // becomes 80 and width 200 becomes 200 - 8 - 32 = 160, and the next argument is 28.
            WidgetRenderer.renderTextBitmap(label, height - 10 * scale, width - this.offset - 16 * scale, scale * 14, 0, false, 5, scale * 4, false, composer, 1572864, 304);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
