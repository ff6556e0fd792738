package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.colorpicker.SquareView;

/**
 * Keeps only the root. The twelve SquareView children are required by bind, but no field holds
 * them, so callers must find them through square1 themselves.
 */
public final class ColorPaletteBinding implements ViewBinding {
	public final LinearLayout square1;

	public ColorPaletteBinding(LinearLayout square1) {
		this.square1 = square1;
	}

	/**
	 * Checks twelve SquareView ids in order and stops at the first one missing, leaving its id in
	 * id. A view with one of these ids that is not a SquareView throws ClassCastException instead.
	 */
	public static ColorPaletteBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = 2131362290;
		if ((SquareView) ViewFinder.findChildViewById(view, 2131362290) != null) {
			id = 2131362291;
			if ((SquareView) ViewFinder.findChildViewById(view, 2131362291) != null) {
				id = 2131362292;
				if ((SquareView) ViewFinder.findChildViewById(view, 2131362292) != null) {
					id = 2131362293;
					if ((SquareView) ViewFinder.findChildViewById(view, 2131362293) != null) {
						id = 2131362294;
						if ((SquareView) ViewFinder.findChildViewById(view, 2131362294) != null) {
							id = 2131362295;
							if ((SquareView) ViewFinder.findChildViewById(view, 2131362295) != null) {
								id = 2131362296;
								if ((SquareView) ViewFinder.findChildViewById(view, 2131362296) != null) {
									id = 2131362297;
									if ((SquareView) ViewFinder.findChildViewById(view, 2131362297) != null) {
										id = 2131362298;
										if ((SquareView) ViewFinder.findChildViewById(view, 2131362298) != null) {
											id = 2131362299;
											if ((SquareView) ViewFinder.findChildViewById(view, 2131362299) != null) {
												id = 2131362300;
												if ((SquareView) ViewFinder.findChildViewById(view, 2131362300) != null) {
													id = 2131362301;
													if ((SquareView) ViewFinder.findChildViewById(view, 2131362301) != null) {
														// The children only had to exist; only the root,
														// cast to LinearLayout, is stored.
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
		// The inflated layout must contain all twelve SquareView ids, or bind throws.
		view = layoutInflater.inflate(2131559300, viewGroup, false);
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
