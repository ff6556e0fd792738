/*
 * Gives typed access to the views of the editor2 layout. Either inflate overload builds the layout
 * and passes its root to bind, which finds each required child by ID, wraps the included toolbar
 * in its own IncludedPanelBinding and builds the instance. getRoot hands back the EmmoBackground
 * root for the host to display. All references are final and fixed at bind time, so a changed
 * layout needs a new bind rather than a field update.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.background.EmmoBackground;

public final class EditorBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout container;

  /**
   * A nested binding built from the view with ID toolbar, not a direct widget reference.
   */
  @NonNull
  public final IncludedPanelBinding toolbarBinding;

  @NonNull
  public final TextView titleView;

  public EditorBinding2(@NonNull EmmoBackground rootView, @NonNull TextView titleView,
      @NonNull LinearLayout container, @NonNull EditText editText,
      @NonNull IncludedPanelBinding toolbarBinding) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.container = container;
    this.editText = editText;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent.
    // parent still supplies layout params, and attaching is done by hand below. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.editor2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding2 bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.editor_title_view);
      if (titleView == null) {
        id = R.id.editor_title_view;
        break missingId;
      }

      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      EditText editText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.edit_text);
      if (editText == null) {
        id = R.id.edit_text;
        break missingId;
      }

      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The toolbar is fetched as a plain View and converted by IncludedPanelBinding.bind. An
      // exception thrown there propagates as is instead of going through the missing-ID message
      // below.
      IncludedPanelBinding toolbarBinding = IncludedPanelBinding.bind(toolbar);

      // The root cast runs only after every child was found, so a root that is not an
      // EmmoBackground fails here with a ClassCastException.
      return new EditorBinding2((EmmoBackground) rootView, titleView, container, editText,
          toolbarBinding);
    }
    // Reached only through a break, so id holds the first missing ID. For example, if container is
    // absent, editor_title_view was found, and edit_text and toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
