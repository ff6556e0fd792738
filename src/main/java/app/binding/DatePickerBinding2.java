/*
 * Gives typed access to the views of the date_picker2 layout, whose root is a RelativeLayout.
 * inflate builds the view tree and hands it to bind, or bind can be called on a tree that already
 * exists. bind looks up each required child in a fixed order and either returns a binding or
 * throws naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.datepicker.DatePickerView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import emmo.diary.app.R;

/** @noinspection unused*/
public final class DatePickerBinding2 implements ViewBinding
{
	@NonNull public final RelativeLayout rootLayout;
	@NonNull public final DatePickerView datePicker;
	@NonNull public final ImageView firstImageView;
	@NonNull public final ImageView secondImageView;
	@NonNull public final RelativeLayout relativeLayout;
	@NonNull public final TextView textView;
	public DatePickerBinding2(
			@NonNull RelativeLayout rootLayout,
			@NonNull DatePickerView datePicker,
			@NonNull ImageView firstImageView,
			@NonNull ImageView secondImageView,
			@NonNull RelativeLayout relativeLayout,
			@NonNull TextView textView)
	{
		this.rootLayout = rootLayout;
		this.datePicker = datePicker;
		this.firstImageView = firstImageView;
		this.secondImageView = secondImageView;
		this.relativeLayout = relativeLayout;
		this.textView = textView;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

	@NonNull
	public static DatePickerBinding2 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater gets the parent but is told not to attach, so the parent only shapes the root's
	 * layout params; addView attaches afterwards and needs a non-null parent whenever
	 * attachToParent is true.
	 */
	@NonNull
	public static DatePickerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.date_picker2, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@NonNull
	public static DatePickerBinding2 bind(@NonNull View rootView) {
		// id holds the view being looked up so a missing one can be reported
		int id;
		// A failed lookup breaks out of this labeled block, skipping the return and reaching the
		// throw with id still set to the view that was not found.
		missingId: {
			id = R.id.date_picker;
			DatePickerView datePicker = ViewFinder.findChildViewById(rootView, R.id.date_picker);
			if (datePicker == null) {
				break missingId;
			}

			id = R.id.first_image_view;
			ImageView ivCancel = ViewFinder.findChildViewById(rootView, R.id.first_image_view);
			if (ivCancel == null) {
				break missingId;
			}

			id = R.id.second_image_view;
			ImageView ivOk = ViewFinder.findChildViewById(rootView, R.id.second_image_view);
			if (ivOk == null) {
				break missingId;
			}

			id = R.id.relative_layout;
			RelativeLayout rlTopHolder = ViewFinder.findChildViewById(rootView, R.id.relative_layout);
			if (rlTopHolder == null) {
				break missingId;
			}

			// bind throws if this view is absent, but the lookup is only tested for null and is
			// never stored.
			id = R.id.theme_shadow_layout_view;
			if ((ThemeShadowLayout) ViewFinder.findChildViewById(rootView, R.id.theme_shadow_layout_view) == null) {
				break missingId;
			}

			id = R.id.text_view;
			TextView tvSmartDate = ViewFinder.findChildViewById(rootView, R.id.text_view);
			if (tvSmartDate == null) {
				break missingId;
			}

			// The given root must be a RelativeLayout; any other type throws ClassCastException
			// here.
			RelativeLayout rootView_ = (RelativeLayout) rootView;
			return new DatePickerBinding2(rootView_, datePicker, ivCancel, ivOk, rlTopHolder, tvSmartDate);
		}
		// For example, if every view up to relative_layout is found but theme_shadow_layout_view
		// is not, the message ends with that view's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
