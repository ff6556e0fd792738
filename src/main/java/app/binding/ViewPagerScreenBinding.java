/*
 * Binds the view_pager_screen layout, a LinearLayout root exposing a back image button, a
 * ViewPager2 and an action button. bind also requires a content LinearLayout and a progress_text
 * EmmoTextView, which it checks but does not store. Both IDs must stay in the layout for binding
 * to succeed. The inflate overloads and direct bind calls share the same checks.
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
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ViewPagerScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatButton actionButton;

  public ViewPagerScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton imageButton, @NonNull ViewPager2 pager,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.pager = pager;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The explicit addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pager_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // The imageButton field is read from back_button, so an absent button is reported as
      // back_button.
      id = R.id.back_button;
      AppCompatImageButton imageButton = ViewFinder.findView(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // content is required to exist but is dropped after the check.
      id = R.id.content;
      LinearLayout content = ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewFinder.findView(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewFinder.findView(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // progress_text is the last check and is not stored. Its absence is reported only after the
      // other four children have been found.
      id = R.id.progress_text;
      EmmoTextView progress = ViewFinder.findView(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ViewPagerScreenBinding((LinearLayout) rootView, imageButton, pager, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
