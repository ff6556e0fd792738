/*
 * Binds the main screen layout, rooted at a GlobalEmmoBackground, to eight typed fields: a content
 * layout, a load-state view, a text view, two images, a recycler view and a title bar, plus the
 * root. inflate builds the tree from R.layout.main_screen_binding2 and hands it to bind. bind
 * resolves seven views by ID in a fixed order and either builds the binding or throws, naming the
 * first missing ID. The root is not looked up; bind casts the view it receives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class MainScreenBinding2 implements ViewBinding {
  /**
   * The root is kept under the name rootView, the same name bind uses for its parameter, and
   * getRoot returns this field.
   */
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadStateView loadStateView;

  @NonNull
  public final EmmoTextView textView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * Arguments follow both the field order and the order in which bind resolves the views.
   */
  public MainScreenBinding2(@NonNull final GlobalEmmoBackground rootView,
      @NonNull final LinearLayout contentLayout, @NonNull final LoadStateView loadStateView,
      @NonNull final EmmoTextView textView, @NonNull final ImageView firstImage,
      @NonNull final ImageView secondImage, @NonNull final RecyclerView recyclerView,
      @NonNull final EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadStateView = loadStateView;
    this.textView = textView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout parameters come from parent without attaching the view. When attachToParent is true,
    // parent must be non-null for the addView call below.
    final View root = inflater.inflate(R.layout.main_screen_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull final View rootView) {
    // If first_image_view is absent, id still holds R.id.first_image_view when the block exits.
    // The message names that ID, and the last three lookups are skipped.
    int id;
    missingId: {
      // Field names differ from resource IDs here: contentLayout comes from body_layout, and
      // textView from loading_text_view.
      id = R.id.body_layout;
      final LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.main_load_state_view;
      final LoadStateView loadStateView = (LoadStateView) ViewFinder.find(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }

      id = R.id.loading_text_view;
      final EmmoTextView textView = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.first_image_view;
      final ImageView firstImage = (ImageView) ViewFinder.find(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      final ImageView secondImage = (ImageView) ViewFinder.find(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      final EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.find(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The received view must be a GlobalEmmoBackground, or this cast throws ClassCastException
      // once every lookup has passed.
      return new MainScreenBinding2((GlobalEmmoBackground) rootView, contentLayout, loadStateView,
          textView, firstImage, secondImage, recyclerView, titleBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
