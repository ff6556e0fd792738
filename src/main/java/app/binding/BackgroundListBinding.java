/*
 * Holds typed references to the views of the background_list layout, whose root is a
 * GlobalEmmoBackground. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated root to bind, and both paths end in bind. bind looks up a recycler
 * view, a title bar and a text view, and returns a binding holding the first two. If any of the
 * three lookups comes back null, bind throws instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

public final class BackgroundListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final GlobalEmmoBackground globalBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmmoTitleBar titleBar;

  public BackgroundListBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmmoTitleBar titleBar) {
    this.globalBackground = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return globalBackground;
  }

  @NonNull
  public static BackgroundListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves the block, id
    // still names the view that was not found. For example, with the recycler view present and the
    // title bar absent, the message names R.id.title_bar.
    missingId: {
      id = R.id.recycler_view_view;
      RecyclerView recyclerView = ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Only checked for presence; not kept as a field.
      id = R.id.emmo_text_view_view;
      EmmoTextView tvTitle = ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a GlobalEmmoBackground; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new BackgroundListBinding((GlobalEmmoBackground) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BackgroundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.background_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
