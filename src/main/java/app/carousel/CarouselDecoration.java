/*
 * Draws one straight line over the RecyclerView for each entry in decorations, after the items
 * themselves are drawn, using one shared Paint. On every pass the stroke width comes from a
 * dimension resource and the color from ColorBlend. The line runs along the left edge or the top
 * edge depending on the carousel layout manager's e() result, with its end points read from the
 * manager's b field.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.color.ColorBlend;

public final class CarouselDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Shared by every line in a pass; onDrawOver resets its width and color, so the constructor's
	 * values hold only until the first draw.
	 */
	public final Paint paint = new Paint();
	public final List decorations = new ArrayList();

	public CarouselDecoration() {
		paint.setStrokeWidth(5.0F);
		paint.setColor(-65281);
	}

	@Override
	public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
		super.onDrawOver(canvas, recyclerView, state);
		Paint mask = this.paint;
		mask.setStrokeWidth(recyclerView.getResources().getDimension(2131165541));
		// An empty list draws nothing; every entry adds one line with the same end points.
		for (MediaLayout decoration : (List<MediaLayout>) this.decorations) {
			int color = -65281;
			int color2 = -16776961;
			float progress = 0.0F;
			// Progress is fixed at 0 between the same two colors, so each entry gets the same
			// blended color.
			mask.setColor(ColorBlend.blend(progress, color, color2));
			// When e() is true the line is vertical at x = 0, from b's getPaddingStart() to
			// getTotalSpace(); otherwise it is horizontal at y = 0, from getStartAfterPadding() to
			// getEndAfterPadding().
			if (((CarouselLayoutManager) recyclerView.getLayoutManager()).e()) {
				int height = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getPaddingStart();
				int height2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getTotalSpace();
				canvas.drawLine(0.0F, height, 0.0F, height2, mask);
			} else {
				canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getStartAfterPadding(), 0.0F,
						((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getEndAfterPadding(), 0.0F, mask);
			}
		}
	}
}
