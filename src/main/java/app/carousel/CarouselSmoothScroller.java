/*
 * A LinearSmoothScroller for the carousel that reports zero distance to bring any view into sight
 * on either axis and gives no scroll vector for any target position; it keeps the layout manager
 * it was given.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
	public final CarouselLayoutManager manager;

	public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context) {
		super(context);
		this.manager = layoutManager;
	}

	@Override
	public final int calculateDxToMakeVisible(View view, int snapPreference) {
		return 0;
	}

	@Override
	public final int calculateDyToMakeVisible(View view, int snapPreference) {
		return 0;
	}

	@Override
	public final PointF computeScrollVectorForPosition(int i) {
		return null;
	}
}
