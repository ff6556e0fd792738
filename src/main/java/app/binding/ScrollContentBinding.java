/*
 * Binds the scroll_content layout: a ScrollView root holding a LinearLayout, a description text
 * and an included block bound through ThreeImageBinding. bind checks the three ids in order and
 * throws at the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmmoTextView descriptionText;

  /**
   * Built by ThreeImageBinding.bind from the view with id header_block, not by a lookup in this
   * class.
   */
  @NonNull
  public final ThreeImageBinding headerBlock;

  public ScrollContentBinding(@NonNull ScrollView root, @NonNull LinearLayout contentLayout,
      @NonNull EmmoTextView descriptionText, @NonNull ThreeImageBinding headerBlock) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.headerBlock = headerBlock;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_content;
      LinearLayout scrollContent = ViewFinder.findView(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_scroll;
      EmmoTextView textScroll = ViewFinder.findView(rootView, id);
      if (textScroll == null) {
        break missingId;
      }

      // The included block is found as a plain View. If ThreeImageBinding.bind throws, that
      // exception leaves this method directly, not through the message below.
      id = R.id.header_block;
      View headerBlock = ViewFinder.findView(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      ThreeImageBinding binding_headerBlock = ThreeImageBinding.bind(headerBlock);

      // The root is cast to ScrollView only after every lookup succeeds.
      return new ScrollContentBinding((ScrollView) rootView, scrollContent, textScroll, binding_headerBlock);
    }
    // id holds the id that was being looked up when the block was left, such as text_scroll if
    // only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
