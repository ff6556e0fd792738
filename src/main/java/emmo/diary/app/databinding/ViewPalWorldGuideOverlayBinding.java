/*
 * Binds the view_pal_world_guide_overlay layout: a FrameLayout root and seven required children.
 * inflate creates the tree and passes it to bind, which finds each id in a fixed order and casts
 * it to its declared class before wrapping them all. bind throws on the first missing id rather
 * than returning a partial binding.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

/**
 * Binding for R.layout.view_pal_world_guide_overlay: the guide bubble with its text, optional icon and
 * arrow, and the "click anywhere" label at the bottom.
 */
public final class ViewPalWorldGuideOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child container found by id, distinct from the private rootView.
   */
  @NonNull
  public final FrameLayout layoutBubbleContainer;

  @NonNull
  public final LinearLayout layoutBubbleContent;

  @NonNull
  public final TextView infoSubText;

  @NonNull
  public final LinearLayout goGroup;

  /**
   * Required by bind like every other field, so the layout must contain go_icon even when the icon
   * is not shown.
   */
  @NonNull
  public final ImageView goIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvClickAnywhere;

  /**
   * Private: built only by bind once all seven views are found.
   */
  private ViewPalWorldGuideOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutBubbleContainer, @NonNull LinearLayout layoutBubbleContent, @NonNull TextView infoSubText, @NonNull LinearLayout goGroup, @NonNull ImageView goIcon, @NonNull ImageView ivArrow, @NonNull TextView tvClickAnywhere) {
    this.rootView = rootView;
    this.layoutBubbleContainer = layoutBubbleContainer;
    this.layoutBubbleContent = layoutBubbleContent;
    this.infoSubText = infoSubText;
    this.goGroup = goGroup;
    this.goIcon = goIcon;
    this.ivArrow = ivArrow;
    this.tvClickAnywhere = tvClickAnywhere;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPalWorldGuideOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so XML layout params on the root are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPalWorldGuideOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so bind receives this root; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_pal_world_guide_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPalWorldGuideOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Checked in the order bubble container, bubble content, info_sub_text, go_group, go_icon,
      // iv_arrow, tv_click_anywhere; with go_icon and iv_arrow both missing, go_icon is reported.
      id = R.id.layout_bubble_container;
      FrameLayout layoutBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleContainer == null) {
        break missingId;
      }

      id = R.id.layout_bubble_content;
      LinearLayout layoutBubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleContent == null) {
        break missingId;
      }

      id = R.id.info_sub_text;
      TextView infoSubText = ViewBindings.findChildViewById(rootView, id);
      if (infoSubText == null) {
        break missingId;
      }

      id = R.id.go_group;
      LinearLayout goGroup = ViewBindings.findChildViewById(rootView, id);
      if (goGroup == null) {
        break missingId;
      }

      id = R.id.go_icon;
      ImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_click_anywhere;
      TextView tvClickAnywhere = ViewBindings.findChildViewById(rootView, id);
      if (tvClickAnywhere == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded.
      return new ViewPalWorldGuideOverlayBinding((FrameLayout) rootView, layoutBubbleContainer, layoutBubbleContent, infoSubText, goGroup, goIcon, ivArrow, tvClickAnywhere);
    }
    // Resolves the failed id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
