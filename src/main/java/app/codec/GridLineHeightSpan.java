/*
 * Pads each line so that its height plus the incoming line height fills whole grid cells,
 * splitting the padding between top and bottom. Ascent and descent come from the prepared
 * StaticLayout, not from the metrics passed in.
 */
package app.codec;

import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.style.LineHeightSpan;

/** Expands each line to the next multiple of a grid height. */
public final class GridLineHeightSpan implements LineHeightSpan {

   public final StaticLayout layout;
   public final float gridSize;

   public GridLineHeightSpan(StaticLayout layout, float gridSize) {
      this.layout = layout;
      this.gridSize = gridSize;
   }

   public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
      StaticLayout layout = this.layout;
      int line = this.layout.getLineForOffset(start);
      fm.ascent = layout.getLineAscent(line);
      fm.descent = layout.getLineDescent(line);
      int contentHeight = fm.descent - fm.ascent;
      float gridSize = this.gridSize;
      // Rows the glyphs need, never fewer than one; for example, 30px of content on a 24px grid
      // needs 2 rows.
      float contentRows = (float) Math.ceil(contentHeight / gridSize);
      if (contentRows < 1.0F) {
         contentRows = 1.0F;
      }

      // The target is the rounded row count of lineHeight plus contentRows, times gridSize; extra
      // is what remains after lineHeight and the content. With grid 24, lineHeight 0 and content
      // 30, that is 2 rows, a target of 48 and extra 18.
      int extra = (int)(float)Math.rint(((float)Math.rint((float)lineHeight / gridSize) + contentRows) * gridSize) - lineHeight - contentHeight;
      // Half the padding, rounded down, goes above and the rest goes below: 18 splits into 9 and
      // 9, while 17 splits into 8 and 9.
      fm.ascent -= extra / 2;
      fm.descent += extra - extra / 2;
      fm.top = fm.ascent;
      fm.bottom = fm.descent;
   }
}
