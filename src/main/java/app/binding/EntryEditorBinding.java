/*
 * Gives typed access to the views of the entry_editor layout, whose root is an EmmoBackground.
 * bind checks thirteen children one after another and keeps every one of them, together with the
 * root, as a final field. It stops at the first absent view and throws naming it. inflate creates
 * the tree and passes it to bind, so both routes give the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

/** @noinspection unused*/
public final class EntryEditorBinding implements ViewBinding
{
	@NonNull public final EmmoBackground background;
	@NonNull public final ConstraintLayout constraintLayout;
	@NonNull public final EmmoEditText firstEditText;
	@NonNull public final EmmoEditText secondEditText;
	@NonNull public final ImageView imageView;
	@NonNull public final ImageView secondImageView;
	@NonNull public final LinearLayout firstLayout;
	@NonNull public final LinearLayout secondLayout;
	@NonNull public final ShadowLayout shadowLayout;
	@NonNull public final EmmoTitleBar titleBar;
	@NonNull public final EmmoTextView firstTextView;
	@NonNull public final EmmoTextView secondTextView;
	@NonNull public final EmmoTextView thirdTextView;
	@NonNull public final TextView textView;
	/**
	 * Arguments are matched by position. Several share a type: two EmmoEditText, two ImageView,
	 * two LinearLayout and three EmmoTextView. Swapping two of them still compiles but binds each
	 * field to the other view.
	 */
	public EntryEditorBinding(
			@NonNull EmmoBackground background,
			@NonNull ConstraintLayout constraintLayout,
			@NonNull EmmoEditText firstEditText,
			@NonNull EmmoEditText secondEditText,
			@NonNull ImageView imageView,
			@NonNull ImageView secondImageView,
			@NonNull LinearLayout firstLayout,
			@NonNull LinearLayout secondLayout,
			@NonNull ShadowLayout shadowLayout,
			@NonNull EmmoTitleBar titleBar,
			@NonNull EmmoTextView firstTextView,
			@NonNull EmmoTextView secondTextView,
			@NonNull EmmoTextView thirdTextView,
			@NonNull TextView textView)
	{
		this.background = background;
		this.constraintLayout = constraintLayout;
		this.firstEditText = firstEditText;
		this.secondEditText = secondEditText;
		this.imageView = imageView;
		this.secondImageView = secondImageView;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.shadowLayout = shadowLayout;
		this.titleBar = titleBar;
		this.firstTextView = firstTextView;
		this.secondTextView = secondTextView;
		this.thirdTextView = thirdTextView;
		this.textView = textView;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		// Returns the view that was passed to bind, so whatever is attached or shown through
		// getRoot is the whole inflated layout.
		return background;
	}

	@NonNull
	public static EntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EntryEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.entry_editor, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@NonNull
	public static EntryEditorBinding bind(@NonNull View rootView) {
		// id holds the view being looked up so a missing one can be reported
		int id;
		// Each lookup first records its id and then breaks out on null, so the code after this
		// block always knows which view was missing.
		missingId: {
			id = R.id.constraint_layout;
			ConstraintLayout clRatingView = ViewFinder.findChildViewById(rootView, R.id.constraint_layout);
			if (clRatingView == null) {
				break missingId;
			}

			id = R.id.first_edit_text;
			EmmoEditText etDescription = ViewFinder.findChildViewById(rootView, R.id.first_edit_text);
			if (etDescription == null) {
				break missingId;
			}

			// The view found under second_edit_text_2 ends up in the field secondEditText, and the
			// local name etTitleName matches neither, so trace values by argument position rather
			// than by name.
			id = R.id.second_edit_text_2;
			EmmoEditText etTitleName = ViewFinder.findChildViewById(rootView, R.id.second_edit_text_2);
			if (etTitleName == null) {
				break missingId;
			}

			id = R.id.first_image_view_2;
			ImageView imgDateTimeTrail = ViewFinder.findChildViewById(rootView, R.id.first_image_view_2);
			if (imgDateTimeTrail == null) {
				break missingId;
			}

			id = R.id.second_image_view_3;
			ImageView imgRatingTrail = ViewFinder.findChildViewById(rootView, R.id.second_image_view_3);
			if (imgRatingTrail == null) {
				break missingId;
			}

			// first_linear_layout_2 and second_linear_layout_2 become firstLayout and
			// secondLayout, in that order, through the locals llDate and llTime.
			id = R.id.first_linear_layout_2;
			LinearLayout llDate = ViewFinder.findChildViewById(rootView, R.id.first_linear_layout_2);
			if (llDate == null) {
				break missingId;
			}

			id = R.id.second_linear_layout_2;
			LinearLayout llTime = ViewFinder.findChildViewById(rootView, R.id.second_linear_layout_2);
			if (llTime == null) {
				break missingId;
			}

			id = R.id.shadow_layout;
			ShadowLayout mediaPickerView = ViewFinder.findChildViewById(rootView, R.id.shadow_layout);
			if (mediaPickerView == null) {
				break missingId;
			}

			id = R.id.title_bar;
			EmmoTitleBar titleBar_ = ViewFinder.findChildViewById(rootView, R.id.title_bar);
			if (titleBar_ == null) {
				break missingId;
			}

			id = R.id.first_text_view_2;
			EmmoTextView tvDateText = ViewFinder.findChildViewById(rootView, R.id.first_text_view_2);
			if (tvDateText == null) {
				break missingId;
			}

			id = R.id.second_text_view_2;
			EmmoTextView tvTimeText = ViewFinder.findChildViewById(rootView, R.id.second_text_view_2);
			if (tvTimeText == null) {
				break missingId;
			}

			id = R.id.third_text_view;
			EmmoTextView tvTitleText = ViewFinder.findChildViewById(rootView, R.id.third_text_view);
			if (tvTitleText == null) {
				break missingId;
			}

			// This last lookup is a plain TextView rather than an EmmoTextView; it ends up in the
			// field textView.
			id = R.id.text_view_view;
			TextView tvToolbarFirstText = ViewFinder.findChildViewById(rootView, R.id.text_view_view);
			if (tvToolbarFirstText == null) {
				break missingId;
			}

			// The root must be an EmmoBackground; another root type throws ClassCastException even
			// after every child was found.
			EmmoBackground rootView_ = (EmmoBackground) rootView;
			return new EntryEditorBinding(rootView_, clRatingView, etDescription, etTitleName,
					imgDateTimeTrail, imgRatingTrail, llDate, llTime, mediaPickerView, titleBar_,
					tvDateText, tvTimeText, tvTitleText, tvToolbarFirstText);
		}
		// For example, a tree missing only title_bar gets through the first eight lookups and then
		// throws with a message ending in the resource name of title_bar.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
