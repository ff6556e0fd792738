/*
 * Binds the photo preview layout to typed fields for its top bar, bottom bar, photo list and text
 * controls. The inflate overloads create the layout, and both hand the root to bind. bind finds
 * each required child by ID, stops at the first one absent and throws with that ID's resource
 * name. Otherwise it passes the views to the private constructor, so every field of a constructed
 * binding is non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;
import emmo.diary.app.view.galretec.ui.widget.PreviewRecyclerView;

public final class ActivityPreviewEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelector;

  /**
   * Declared as a plain View, so bind only checks that some view with this ID exists, whatever its
   * class.
   */
  @NonNull
  public final View mBackLine;

  @NonNull
  public final FrameLayout mBarRootView;

  @NonNull
  public final RelativeLayout mBottomBar;

  /**
   * The same object as rootView; bind takes it from the root directly rather than through an ID
   * lookup.
   */
  @NonNull
  public final FrameLayout mRootView;

  @NonNull
  public final RelativeLayout mTopBar;

  @NonNull
  public final FrameLayout mTopBarLayout;

  @NonNull
  public final PreviewRecyclerView rvPhotos;

  @NonNull
  public final PressedTextView tvDone;

  @NonNull
  public final PressedTextView tvEdit;

  @NonNull
  public final PressedTextView tvNumber;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvSelector;

  private ActivityPreviewEasyPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivBack, @NonNull ImageView ivSelector,
      @NonNull View mBackLine, @NonNull FrameLayout mBarRootView, @NonNull RelativeLayout mBottomBar,
      @NonNull FrameLayout mRootView, @NonNull RelativeLayout mTopBar,
      @NonNull FrameLayout mTopBarLayout, @NonNull PreviewRecyclerView rvPhotos,
      @NonNull PressedTextView tvDone, @NonNull PressedTextView tvEdit,
      @NonNull PressedTextView tvNumber, @NonNull TextView tvOriginal,
      @NonNull TextView tvSelector) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivBack = ivBack;
    this.ivSelector = ivSelector;
    this.mBackLine = mBackLine;
    this.mBarRootView = mBarRootView;
    this.mBottomBar = mBottomBar;
    this.mRootView = mRootView;
    this.mTopBar = mTopBar;
    this.mTopBarLayout = mTopBarLayout;
    this.rvPhotos = rvPhotos;
    this.tvDone = tvDone;
    this.tvEdit = tvEdit;
    this.tvNumber = tvNumber;
    this.tvOriginal = tvOriginal;
    this.tvSelector = tvSelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is not added to any container and gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the actual attach happens below
    // so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_preview_easy_photos, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewEasyPhotosBinding bind(@NonNull View rootView) {
    int id;
    // Each required view is checked in turn; the first null breaks out of this block with id still
    // naming it.
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.m_back_line;
      View mBackLine = ViewBindings.findChildViewById(rootView, id);
      if (mBackLine == null) {
        break missingId;
      }

      id = R.id.m_bar_root_view;
      FrameLayout mBarRootView = ViewBindings.findChildViewById(rootView, id);
      if (mBarRootView == null) {
        break missingId;
      }

      id = R.id.m_bottom_bar;
      RelativeLayout mBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mBottomBar == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the previous view's ID. A root that is not a
      // FrameLayout fails this cast with ClassCastException instead of the missing-view exception,
      // once the earlier lookups have passed.
      FrameLayout mRootView = (FrameLayout) rootView;

      id = R.id.m_top_bar;
      RelativeLayout mTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mTopBar == null) {
        break missingId;
      }

      id = R.id.m_top_bar_layout;
      FrameLayout mTopBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTopBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      PreviewRecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_done;
      PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      PressedTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_number;
      PressedTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_selector;
      TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvSelector == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed. The root is passed twice, once as the binding's
      // root and once as mRootView, so both fields refer to the same view.
      return new ActivityPreviewEasyPhotosBinding((FrameLayout) rootView, flFragment, ivBack,
          ivSelector, mBackLine, mBarRootView, mBottomBar, mRootView, mTopBar, mTopBarLayout,
          rvPhotos, tvDone, tvEdit, tvNumber, tvOriginal, tvSelector);
    }
    // For example, if tv_done is absent, id still holds R.id.tv_done, and the message ends with
    // its name in package:id/tv_done form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
