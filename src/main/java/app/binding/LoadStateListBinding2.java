/*
 * Inflates the load_state_list layout and binds its ConstraintLayout root, a LoadStateView, two
 * images, a RecyclerView and an empty-state text. bind checks seven child ids in a fixed order and
 * throws, naming the first one not found; header_layout and label must exist but are not kept.
 * imageBottom, imageTop and list refer to the same objects as imgFromBottom, imgFromTop and
 * recycler, so either name reaches the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class LoadStateListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a separate child; bind sets it from the root cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EmmoTextView emptyText;

  @NonNull
  public final ImageView imgFromBottom;

  /**
   * Bound from id start_image; imgFromBottom comes from id image_2.
   */
  @NonNull
  public final ImageView imgFromTop;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final RecyclerView recycler;

  /* The warehouse detail screen's names for the two scroll buttons and the list. */
  public final ImageView imageBottom;
  public final ImageView imageTop;
  public final RecyclerView list;

  /**
   * Parameter order differs from field order: loadState comes second and the two images are passed
   * top first, so callers must follow this signature.
   */
  public LoadStateListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LoadStateView loadState, @NonNull ImageView imgFromTop,
      @NonNull ImageView imgFromBottom, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recycler, @NonNull EmmoTextView emptyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.imgFromBottom = imgFromBottom;
    this.imgFromTop = imgFromTop;
    this.loadState = loadState;
    this.recycler = recycler;
    // The alias fields are final and assigned here from the same arguments, so they never differ
    // from their primary fields.
    this.imageBottom = imgFromBottom;
    this.imageTop = imgFromTop;
    this.list = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStateListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStateListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_state_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateListBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewFinder.findView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.load_state;
      LoadStateView loadState = ViewFinder.findView(rootView, id);
      if (loadState == null) {
        break missingId;
      }

      id = R.id.start_image;
      ImageView imgFromTop = ViewFinder.findView(rootView, id);
      if (imgFromTop == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView imgFromBottom = ViewFinder.findView(rootView, id);
      if (imgFromBottom == null) {
        break missingId;
      }

      // The cast happens before recycler_list and later ids are checked. A non-ConstraintLayout
      // root therefore throws ClassCastException even if those children are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_list;
      RecyclerView recycler = ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewFinder.findView(rootView, id);
      if (label == null) {
        break missingId;
      }

      // empty_text is the last required id. A layout missing only this view reaches the exception
      // below with id still set to it.
      id = R.id.empty_text;
      EmmoTextView emptyText = ViewFinder.findView(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new LoadStateListBinding2((ConstraintLayout) rootView, loadState, imgFromTop,
          imgFromBottom, contentLayout, recycler, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
