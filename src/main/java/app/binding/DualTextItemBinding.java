/*
 * Wraps the dual_text_item layout in a binding that keeps only its LinearLayout root. Both inflate
 * overloads end in bind, so every path runs the same checks. bind requires the start and end icons
 * and texts to be present. If any is absent, bind throws a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DualTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DualTextItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dual_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualTextItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // A break from this block leaves id holding the last ID assigned. For example, if start_icon
    // is found but end_icon is not, id equals R.id.end_icon when the throw runs.
    missingId: {
      id = R.id.start_icon;
      // The four lookups only decide whether binding succeeds; none of the found views is passed
      // to the constructor.
      ImageView icon = ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView secondIcon = ViewFinder.findView(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The cast runs only after both icons are found. A root of another type therefore fails with
      // ClassCastException only once those two lookups pass.
      LinearLayout self = (LinearLayout) rootView;

      id = R.id.start_text;
      EmmoTextView firstText = ViewFinder.findView(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.end_text;
      EmmoTextView secondText = ViewFinder.findView(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new DualTextItemBinding(self);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
