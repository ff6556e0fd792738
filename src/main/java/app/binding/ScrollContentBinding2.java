/*
 * Binds the scroll_content_2 layout with a ConstraintLayout root, exposing a back button, title,
 * scroll view, action button, image and subtitle. Several fields are filled from IDs with other
 * names: actionButton from confirm_button, image from preview_image and subtitle from label.
 * Renaming a field or an ID therefore needs the matching change in bind. Both inflate overloads
 * end in bind, which checks six children in order and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  public ScrollContentBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull TextView title,
      @NonNull ScrollView scroll, @NonNull AppCompatButton actionButton, @NonNull ImageView image,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.scroll = scroll;
    this.actionButton = actionButton;
    this.image = image;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. When attachToParent is true
    // the view is added explicitly, so parent must not be null then.
    View root = inflater.inflate(R.layout.scroll_content_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // For example, if back_button and title exist but scroll does not, id is R.id.scroll at the
    // break. The later buttons, image and label are never looked up.
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewFinder.findView(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // An absent confirm_button is reported under that ID name, which differs from the
      // actionButton field it fills.
      id = R.id.confirm_button;
      AppCompatButton actionButton = ViewFinder.findView(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView image = ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The subtitle field comes from the label ID, so the exception for this case names label,
      // not subtitle.
      id = R.id.label;
      TextView subtitle = ViewFinder.findView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last. A root of another type is only detected after all
      // six children are found.
      return new ScrollContentBinding2((ConstraintLayout) rootView, backButton, title, scroll,
          actionButton, image, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
