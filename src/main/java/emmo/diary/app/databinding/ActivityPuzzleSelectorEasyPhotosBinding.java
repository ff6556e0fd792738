/*
 * Binds the activity_puzzle_selector_easy_photos layout to a holder of typed references to its
 * ConstraintLayout root and thirteen child views. These include three RecyclerViews and three
 * fields typed as plain View. Both inflate overloads hand the inflated root to bind, which
 * resolves every child in field order and either builds the holder or throws NullPointerException
 * naming the first missing id. Fields are final, so each holder belongs to exactly one bound tree.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.galretec.ui.widget.PressedImageView;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;

public final class ActivityPuzzleSelectorEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressedImageView ivAlbumItems;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as plain View, so any view class with this id is accepted, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View mBackLine;

  @NonNull
  public final RelativeLayout mSelectorRoot;

  @NonNull
  public final View mToolBar;

  @NonNull
  public final View mToolBarBottomLine;

  @NonNull
  public final RelativeLayout rootViewAlbumItems;

  @NonNull
  public final RecyclerView rvAlbumItems;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final RecyclerView rvPreviewSelectedPhotos;

  @NonNull
  public final PressedTextView tvAlbumItems;

  /**
   * Here tvDone is a PressedTextView, unlike tvDone in ActivityPuzzleEasyPhotosBinding, which is a
   * TextView; each holder's field types are fixed per layout even for the same id name.
   */
  @NonNull
  public final PressedTextView tvDone;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private constructor; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityPuzzleSelectorEasyPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedImageView ivAlbumItems, @NonNull ImageView ivBack, @NonNull View mBackLine,
      @NonNull RelativeLayout mSelectorRoot, @NonNull View mToolBar,
      @NonNull View mToolBarBottomLine, @NonNull RelativeLayout rootViewAlbumItems,
      @NonNull RecyclerView rvAlbumItems, @NonNull RecyclerView rvPhotos,
      @NonNull RecyclerView rvPreviewSelectedPhotos, @NonNull PressedTextView tvAlbumItems,
      @NonNull PressedTextView tvDone, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivAlbumItems = ivAlbumItems;
    this.ivBack = ivBack;
    this.mBackLine = mBackLine;
    this.mSelectorRoot = mSelectorRoot;
    this.mToolBar = mToolBar;
    this.mToolBarBottomLine = mToolBarBottomLine;
    this.rootViewAlbumItems = rootViewAlbumItems;
    this.rvAlbumItems = rvAlbumItems;
    this.rvPhotos = rvPhotos;
    this.rvPreviewSelectedPhotos = rvPreviewSelectedPhotos;
    this.tvAlbumItems = tvAlbumItems;
    this.tvDone = tvDone;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_puzzle_selector_easy_photos, parent, false);
    // A true value with a null parent throws NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleSelectorEasyPhotosBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // id is set before each search so a break leaves it naming the view that was not found.
      id = R.id.iv_album_items;
      PressedImageView ivAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumItems == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.m_back_line;
      View mBackLine = ViewBindings.findChildViewById(rootView, id);
      if (mBackLine == null) {
        break missingId;
      }

      id = R.id.m_selector_root;
      RelativeLayout mSelectorRoot = ViewBindings.findChildViewById(rootView, id);
      if (mSelectorRoot == null) {
        break missingId;
      }

      id = R.id.m_tool_bar;
      View mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.m_tool_bar_bottom_line;
      View mToolBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (mToolBarBottomLine == null) {
        break missingId;
      }

      id = R.id.root_view_album_items;
      RelativeLayout rootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rootViewAlbumItems == null) {
        break missingId;
      }

      id = R.id.rv_album_items;
      RecyclerView rvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumItems == null) {
        break missingId;
      }

      // Example: if rv_photos, the ninth lookup, is missing, id is left at rv_photos, and
      // rv_preview_selected_photos, tv_album_items, tv_done and tv_message are not searched.
      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.rv_preview_selected_photos;
      RecyclerView rvPreviewSelectedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewSelectedPhotos == null) {
        break missingId;
      }

      id = R.id.tv_album_items;
      PressedTextView tvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumItems == null) {
        break missingId;
      }

      id = R.id.tv_done;
      PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here.
      return new ActivityPuzzleSelectorEasyPhotosBinding((ConstraintLayout) rootView, ivAlbumItems,
          ivBack, mBackLine, mSelectorRoot, mToolBar, mToolBarBottomLine, rootViewAlbumItems,
          rvAlbumItems, rvPhotos, rvPreviewSelectedPhotos, tvAlbumItems, tvDone, tvMessage);
    }
    // getResourceName yields the full resource name, which the NullPointerException message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
