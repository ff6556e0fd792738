/*
 * Binds the color palette layout. bind checks in order that twelve SquareView children exist under
 * the given root, and if all are found it wraps the root LinearLayout. inflate builds the
 * color_palette layout and passes it to bind. The squares are only checked and never kept, so the
 * root returned by getRoot is the only view this binding exposes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.colorpicker.SquareView;
import emmo.diary.app.R;

public final class ColorPaletteBinding implements ViewBinding {
	/**
	 * Holds the root view passed to bind, not a square, despite the name; getRoot returns this
	 * same object.
	 */
	public final LinearLayout square1;

	public ColorPaletteBinding(LinearLayout square1) {
		this.square1 = square1;
	}

	public static ColorPaletteBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = R.id.square_view_view;
		// Each check runs only if the one before succeeded, and id is set before each lookup, so
		// on failure id names the first missing square. For example, if squares 1 to 4 are found
		// and square 5 is not, the exception reports square_view_view_5. The cast comes before the
		// null test, so a child of another type throws ClassCastException instead.
		if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view) != null) {
			id = R.id.square_view_view_2;
			if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_2) != null) {
				id = R.id.square_view_view_3;
				if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_3) != null) {
					id = R.id.square_view_view_4;
					if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_4) != null) {
						id = R.id.square_view_view_5;
						if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_5) != null) {
							id = R.id.square_view_view_6;
							if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_6) != null) {
								id = R.id.square_view_view_7;
								if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_7) != null) {
									id = R.id.square_view_view_8;
									if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_8) != null) {
										id = R.id.square_view_view_9;
										if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_9) != null) {
											id = R.id.square_view_view_10;
											if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_10) != null) {
												id = R.id.square_view_view_11;
												if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_11) != null) {
													id = R.id.square_view_view_12;
													if ((SquareView) ViewFinder.findChildViewById(view, R.id.square_view_view_12) != null) {
														// Reached only when all twelve lookups succeed; the
														// root itself must be a LinearLayout or this cast
														// throws.
														return new ColorPaletteBinding((LinearLayout) view);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		String resourceName;
		resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException(("Missing required view with ID: ").concat(resourceName));
	}

	public static ColorPaletteBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ColorPaletteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		// The parent is passed with attachToRoot false so LayoutInflater only derives layout
		// params from it; attachment is done below, and bind always gets the inflated root.
		view = layoutInflater.inflate(R.layout.color_palette, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(view);
		}
		return bind(view);
	}

	@Override
	public final View getRoot() {
		return this.square1;
	}
}
