/*
 * Gives typed access to the views of the toolbar layout, whose root is a LinearLayout. bind checks
 * five child ids in order and keeps four of them, with the root, as final fields. It throws naming
 * the first absent id. inflate creates the tree and passes it straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

/** @noinspection unused*/
public final class ToolbarBinding implements ViewBinding
{
	@NonNull public final LinearLayout rootLayout;
	@NonNull public final EmmoTextView helpText;
	@NonNull public final AppCompatImageButton closeIcon;
	@NonNull public final AppCompatButton instagramButton;
	@NonNull public final AppCompatButton tiktokButton;
	/**
	 * The last two arguments are both AppCompatButton, so only their order decides which field
	 * gets which button.
	 */
	public ToolbarBinding(
			@NonNull LinearLayout rootLayout,
			@NonNull EmmoTextView helpText,
			@NonNull AppCompatImageButton closeIcon,
			@NonNull AppCompatButton instagramButton,
			@NonNull AppCompatButton tiktokButton)
	{
		this.rootLayout = rootLayout;
		this.helpText = helpText;
		this.closeIcon = closeIcon;
		this.instagramButton = instagramButton;
		this.tiktokButton = tiktokButton;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

	@NonNull
	public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only sets layout params during inflation; addView then attaches the view, so
		// a null parent with attachToParent true throws.
		View view = inflater.inflate(R.layout.toolbar, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@NonNull
	public static ToolbarBinding bind(@NonNull View rootView) {
		// id holds the view being looked up so a missing one can be reported
		int id;
		missingId: {
			id = R.id.text_view_7;
			EmmoTextView tvToolbarFirstText = ViewFinder.findChildViewById(rootView, R.id.text_view_7);
			if (tvToolbarFirstText == null) {
				break missingId;
			}

			// The color_info view is an AppCompatImageButton and is kept as closeIcon.
			id = R.id.color_info;
			AppCompatImageButton ivToolbarBackTrail = ViewFinder.findChildViewById(rootView, R.id.color_info);
			if (ivToolbarBackTrail == null) {
				break missingId;
			}

			id = R.id.first_button_2;
			AppCompatButton imgToolbarClose = ViewFinder.findChildViewById(rootView, R.id.first_button_2);
			if (imgToolbarClose == null) {
				break missingId;
			}

			id = R.id.second_button_2;
			AppCompatButton tvToolbarSecondText = ViewFinder.findChildViewById(rootView, R.id.second_button_2);
			if (tvToolbarSecondText == null) {
				break missingId;
			}

			// bind fails without emmo_text_view_view_58, yet the view is only tested for null and
			// not stored.
			id = R.id.emmo_text_view_view_58;
			if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_58) == null) {
				break missingId;
			}

			// The root must be a LinearLayout; another type throws ClassCastException here.
			LinearLayout rootView_ = (LinearLayout) rootView;
			return new ToolbarBinding(rootView_, tvToolbarFirstText, ivToolbarBackTrail, imgToolbarClose, tvToolbarSecondText);
		}
		// For example, a tree lacking second_button_2 passes the first three lookups and throws
		// with a message ending in that view's resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
