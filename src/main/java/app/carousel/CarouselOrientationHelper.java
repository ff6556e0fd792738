/*
 * Answers padding-aware start, end and total-space queries from a CarouselLayoutManager, choosing
 * the formula by the stored orientation: 0 uses left and right padding with the full height, and
 * any other value uses top and bottom padding with the full width.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends OrientationHelper {
	public final int orientation;
	public final CarouselLayoutManager manager;

	public CarouselOrientationHelper(CarouselLayoutManager layoutManager, int orientation) {
		// The base gets flags 0 for orientation 1 and 1 for any other value, with type 0, so
		// toString falls back to Object's form.
		super(orientation == 1 ? 0 : 1, 0);
		this.orientation = orientation;
		this.manager = layoutManager;
	}

	@Override
	public final int getTotalSpace() {
		switch (this.orientation) {
			case 0:
				return this.manager.getHeight();
			default:
				// Example: a height of 800 and bottom padding of 40 give 760.
				return this.manager.getHeight() - this.manager.getPaddingBottom();
		}
	}

	@Override
	public final int getStartAfterPadding() {
		switch (this.orientation) {
			case 0:
				return this.manager.getPaddingLeft();
			default:
				return 0;
		}
	}

	@Override
	public final int getEndAfterPadding() {
		switch (this.orientation) {
			case 0:
				return this.manager.getWidth() - this.manager.getPaddingRight();
			default:
				return this.manager.getWidth();
		}
	}

	@Override
	public final int getStart() {
		switch (this.orientation) {
			case 0:
				return 0;
			default:
				// Full width when the manager's f() is true, otherwise 0.
				return this.manager.f() ? this.manager.getWidth() : 0;
		}
	}

	@Override
	public final int getPaddingStart() {
		switch (this.orientation) {
			case 0:
				return 0;
			default:
				return this.manager.getPaddingTop();
		}
	}
}
