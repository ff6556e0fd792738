/*
 * Builds a holder for the diary_item layout. bind checks eight child ids in order and throws on
 * the first one that is absent. The root view is cast to StrokeRelativeLayout and stored twice, as
 * root and as strokeLayout, so both fields point at the same object. inflate creates the tree and
 * hands it to bind, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.DiaryDateTextView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.StrokeRelativeLayout;
import app.core.handler.ViewFinder;

public final class DiaryItemBinding3 implements ViewBinding {
  @NonNull
  public final StrokeRelativeLayout root;

  @NonNull
  public final EmmoTextView textPrimary;

  @NonNull
  public final EmmoTextView textSecondary;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  /**
   * Typed as a plain View, so whatever view class sits under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the same object as root, because bind passes the root view for both. A change made
   * through either field affects one layout.
   */
  @NonNull
  public final StrokeRelativeLayout strokeLayout;

  @NonNull
  public final DiaryDateTextView dateStart;

  @NonNull
  public final DiaryDateTextView dateEnd;

  public DiaryItemBinding3(@NonNull StrokeRelativeLayout root,
      @NonNull EmmoTextView textPrimary, @NonNull EmmoTextView textSecondary,
      @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull View divider,
      @NonNull StrokeRelativeLayout strokeLayout, @NonNull DiaryDateTextView dateStart,
      @NonNull DiaryDateTextView dateEnd) {
    this.root = root;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.divider = divider;
    this.strokeLayout = strokeLayout;
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DiaryItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the root is attached separately below so that it,
    // not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.diary_item, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryItemBinding3 bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Each break skips the return and reaches the throw, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.text_primary;
      EmmoTextView textPrimary = ViewFinder.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      EmmoTextView textSecondary = ViewFinder.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageView iconStart = ViewFinder.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewFinder.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // subtitle_list must be present for binding to succeed; if it is absent, bind throws here
      // before either date view is checked.
      id = R.id.subtitle_list;
      LinearLayout subtitleList = ViewFinder.findChildViewById(rootView, id);
      if (subtitleList == null) {
        break missingId;
      }

      // This cast runs before the date lookups, so a root of the wrong type throws
      // ClassCastException even when date_start or date_end is also missing.
      StrokeRelativeLayout strokeLayout = (StrokeRelativeLayout) rootView;

      id = R.id.date_start;
      DiaryDateTextView dateStart = ViewFinder.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.date_end;
      DiaryDateTextView dateEnd = ViewFinder.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      // The same root reference is cast again here and becomes root, while strokeLayout already
      // holds it.
      return new DiaryItemBinding3((StrokeRelativeLayout) rootView, textPrimary, textSecondary,
          iconStart, iconEnd, divider, strokeLayout, dateStart, dateEnd);
    }
    // Builds the error message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
