/*
 * Binds the diary layout, a FrameLayout root that contains a DiaryView, an EmmoBackground and a
 * ScrollView. inflate builds the tree and delegates to bind, which requires all three IDs but
 * stores only the diary and background views alongside the root; a missing one raises a
 * NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.DiaryView;
import emmo.diary.app.view.background.EmmoBackground;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class DiaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DiaryView diary;

  @NonNull
  public final EmmoBackground background;

  public DiaryBinding(@NonNull FrameLayout rootView, @NonNull DiaryView diary,
      @NonNull EmmoBackground background) {
    this.rootView = rootView;
    this.diary = diary;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up, so the exception after the block can name the
    // first missing view.
    int id;
    missingId: {
      id = R.id.diary_view_view;
      DiaryView diary = ViewFinder.findView(rootView, id);
      if (diary == null) {
        break missingId;
      }

      id = R.id.emmo_background_view;
      EmmoBackground emmoBackground = ViewFinder.findView(rootView, id);
      if (emmoBackground == null) {
        break missingId;
      }

      // The scroll view must be present for bind to succeed, even though no field holds it.
      id = R.id.scroll_view_view;
      ScrollView scrollView = ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, and only after all
      // three lookups have passed.
      return new DiaryBinding((FrameLayout) rootView, diary, emmoBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
