/*
 * Binds the number picker dialog layout. bind looks up eight children of the root in a fixed order
 * and throws at the first one missing, naming it. Otherwise it stores seven of them, together with
 * the root LinearLayout, in a new binding. inflate builds the number_picker_dialog layout and
 * passes it to bind; getRoot returns the stored root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class NumberPickerDialogBinding implements ViewBinding {
	/**
	 * The root passed to bind, cast to LinearLayout; getRoot returns it.
	 */
	public final LinearLayout link;

	public final AppCompatButton button1;

	public final AppCompatButton button2;

	public final AppCompatButton button3;

	public final AppCompatButton button4;

	public final NumberPicker picker1;

	public final FrameLayout frameLayout;

	public final NumberPicker picker2;

	public NumberPickerDialogBinding(LinearLayout link, AppCompatButton button1, 
		AppCompatButton button2, AppCompatButton button3, AppCompatButton button4, 
		NumberPicker picker1, FrameLayout frameLayout, NumberPicker picker2) {
		this.link = link;
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
		this.button4 = button4;
		this.picker1 = picker1;
		this.frameLayout = frameLayout;
		this.picker2 = picker2;
	}

	public static NumberPickerDialogBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = R.id.title_text_2;
		AppCompatButton button1 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.title_text_2);
		if (button1 != null) {
			id = R.id.label_4;
			AppCompatButton button2 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.label_4);
			if (button2 != null) {
				id = R.id.extra_button;
				AppCompatButton button3 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.extra_button);
				if (button3 != null) {
					id = R.id.activity_string;
					AppCompatButton button4 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.activity_string);
					if (button4 != null) {
						id = R.id.carbs_per100g;
						NumberPicker picker1 = (NumberPicker) ViewFinder.findChildViewById(view, R.id.carbs_per100g);
						if (picker1 != null) {
							id = R.id.fat;
							FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fat);
							if (frameLayout != null) {
								id = R.id.linear_layout_view_36;
								// linear_layout_view_36 must be present but is not kept, which is
								// why eight lookups yield only seven child fields.
								if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout_view_36) != null) {
									id = R.id.protein2;
									NumberPicker picker2 = (NumberPicker) ViewFinder.findChildViewById(view, R.id.protein2);
									if (picker2 != null) {
										// The root view is the first argument, so the dialog's
										// root must itself be a LinearLayout or this cast throws.
										return new NumberPickerDialogBinding((LinearLayout) view, 
											button1, button2, button3, button4, picker1, frameLayout, picker2);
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

	public static NumberPickerDialogBinding inflate(LayoutInflater inflater) {
		// With no parent, the inflated root gets no layout params from a container and is never
		// attached.
		return inflate(inflater, null, false);
	}

	public static NumberPickerDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		// attachToRoot is always false, so LayoutInflater returns the inflated root rather than
		// the parent. The view is added by hand below only when attachToParent is true, and bind
		// always receives the layout's own root.
		view = layoutInflater.inflate(R.layout.number_picker_dialog, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(view);
		}
		return bind(view);
	}

	@Override
	public final View getRoot() {
		return this.link;
	}
}
