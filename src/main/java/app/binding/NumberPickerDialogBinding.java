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

/**
 * Typed references to one layout whose root is a LinearLayout. All fields are final and set only
 * in the constructor.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
	public final LinearLayout link;

	public final AppCompatButton status;

	public final AppCompatButton commit;

	public final AppCompatButton extraButton;

	public final AppCompatButton activityString;

	public final NumberPicker carbsPer100g;

	public final FrameLayout fat;

	public final NumberPicker protein2;

	public NumberPickerDialogBinding(LinearLayout link, AppCompatButton status, 
		AppCompatButton commit, AppCompatButton extraButton, AppCompatButton activityString, 
		NumberPicker carbsPer100g, FrameLayout fat, NumberPicker protein2) {
		this.link = link;
		this.status = status;
		this.commit = commit;
		this.extraButton = extraButton;
		this.activityString = activityString;
		this.carbsPer100g = carbsPer100g;
		this.fat = fat;
		this.protein2 = protein2;
	}

	/**
	 * Looks up eight children in order and stops at the first one missing. id then names that view
	 * in the exception. A view of another class throws ClassCastException at its cast.
	 */
	public static NumberPickerDialogBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = 2131362010;
		AppCompatButton status = (AppCompatButton) ViewFinder.findChildViewById(view, 2131362010);
		if (status != null) {
			id = 2131362016;
			AppCompatButton commit = (AppCompatButton) ViewFinder.findChildViewById(view, 2131362016);
			if (commit != null) {
				id = 2131362050;
				AppCompatButton extraButton = (AppCompatButton) ViewFinder.findChildViewById(view, 2131362050);
				if (extraButton != null) {
					id = 2131362081;
					AppCompatButton activityString = (AppCompatButton) ViewFinder.findChildViewById(view, 2131362081);
					if (activityString != null) {
						id = 2131363302;
						NumberPicker carbsPer100g = (NumberPicker) ViewFinder.findChildViewById(view, 2131363302);
						if (carbsPer100g != null) {
							id = 2131363464;
							FrameLayout fat = (FrameLayout) ViewFinder.findChildViewById(view, 2131363464);
							if (fat != null) {
								id = 2131364291;
								// Must exist but is not stored; seven of the eight lookups end up
								// in fields.
								if ((LinearLayout) ViewFinder.findChildViewById(view, 2131364291) != null) {
									id = 2131364318;
									NumberPicker protein2 = (NumberPicker) ViewFinder.findChildViewById(view, 2131364318);
									if (protein2 != null) {
										// The view passed to bind must itself be a LinearLayout;
										// it becomes link and getRoot.
										return new NumberPickerDialogBinding((LinearLayout) view, 
											status, commit, extraButton, activityString, carbsPer100g, fat, protein2);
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
		return inflate(inflater, null, false);
	}

	/**
	 * viewGroup may be null only when attachToParent is false. The root is attached before bind
	 * runs, so a missing child throws after attaching.
	 */
	public static NumberPickerDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		view = layoutInflater.inflate(2131558869, viewGroup, false);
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
