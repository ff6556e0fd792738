/*
 * Binds the scroll dialog layout. bind finds the color_info image button and the custom_color
 * button under the root and throws a NullPointerException naming whichever is missing first. If
 * both are found, it wraps them with the root. inflate builds scroll_dialog and passes its root to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ScrollDialogBinding implements ViewBinding {
	public final ScrollView scrollRoot;

	public final AppCompatImageButton imageButton;

	public final AppCompatButton customColor;

	public ScrollDialogBinding(ScrollView scrollRoot, AppCompatImageButton imageButton, AppCompatButton customColor) {
		this.scrollRoot = scrollRoot;
		this.imageButton = imageButton;
		this.customColor = customColor;
	}

	public static ScrollDialogBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = R.id.color_info;
		// color_info is checked before custom_color, so when both are absent the message names
		// color_info.
		AppCompatImageButton imageButton = (AppCompatImageButton) ViewFinder.findChildViewById(view, R.id.color_info);
		if (imageButton != null) {
			id = R.id.custom_color;
			AppCompatButton customColor = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.custom_color);
			if (customColor != null) {
				// The view passed to bind must be a ScrollView; it becomes scrollRoot and is what getRoot
				// returns.
				return new ScrollDialogBinding((ScrollView) view, imageButton, customColor);
			}
		}
		String resourceName;
		resourceName = view.getResources().getResourceName(id);
		// id still holds the id of the lookup that returned null, so the message names that view's
		// resource.
		throw new NullPointerException(("Missing required view with ID: ").concat(resourceName));
	}

	public static ScrollDialogBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ScrollDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		// The parent supplies layout params only; attachment happens through addView below, so
		// bind gets the inflated view itself.
		view = layoutInflater.inflate(R.layout.scroll_dialog, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(view);
		}
		return bind(view);
	}

	@Override
	public final View getRoot() {
		return this.scrollRoot;
	}
}
