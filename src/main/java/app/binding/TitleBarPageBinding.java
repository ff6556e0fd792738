/*
 * Binds the title_bar_page layout: a LinearLayout root with nine required children, namely four
 * LinearLayouts, three FrameLayouts, an EmmoTitleBar and an EmmoTextView. bind looks up each child
 * in turn, in the order the constructor takes them, and returns a binding only when all nine are
 * found. Otherwise it throws a NullPointerException naming the first missing id. The inflate
 * overloads create the layout detached, attach it by hand when asked, and finish in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

public final class TitleBarPageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmmoTextView downloadTxtView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final EmmoTitleBar myTitleBar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Four LinearLayout parameters and three FrameLayout parameters sit side by side, so a swapped
   * argument still compiles; bind's call must follow this exact order.
   */
  public TitleBarPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout listLayout, @NonNull FrameLayout bottomFrame,
      @NonNull LinearLayout topLayout, @NonNull FrameLayout frameContent,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout topFrame,
      @NonNull EmmoTitleBar myTitleBar, @NonNull EmmoTextView downloadTxtView) {
    this.rootLayout = rootView;
    this.bottomLayout = bottomLayout;
    this.listLayout = listLayout;
    this.bottomFrame = bottomFrame;
    this.topLayout = topLayout;
    this.frameContent = frameContent;
    this.contentLayout = contentLayout;
    this.topFrame = topFrame;
    this.myTitleBar = myTitleBar;
    this.downloadTxtView = downloadTxtView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitleBarPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups proceed in constructor order, and the first null breaks out of the block with id
      // still set. If both the bottom layout and the title bar are missing, only
      // R.id.linear_layout_view_44 is reported.
      id = R.id.linear_layout_view_44;
      LinearLayout bottomLayout = ViewFinder.findView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_45;
      LinearLayout listLayout = ViewFinder.findView(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_view_9;
      FrameLayout bottomFrame = ViewFinder.findView(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.theme_layout;
      LinearLayout topLayout = ViewFinder.findView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout frameContent = ViewFinder.findView(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.twelfth_button;
      LinearLayout contentLayout = ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_view_10;
      FrameLayout topFrame = ViewFinder.findView(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // R.id.title_bar is shared with BackgroundListBinding, which also reads it into an
      // EmmoTitleBar, and with BackgroundRefreshBinding.
      id = R.id.title_bar;
      EmmoTitleBar myTitleBar = ViewFinder.findView(rootView, id);
      if (myTitleBar == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_56;
      EmmoTextView downloadTxtView = ViewFinder.findView(rootView, id);
      if (downloadTxtView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups succeed, so a root of another
      // type that still contains all nine views throws ClassCastException here.
      return new TitleBarPageBinding((LinearLayout) rootView, bottomLayout, listLayout,
          bottomFrame, topLayout, frameContent, contentLayout, topFrame, myTitleBar,
          downloadTxtView);
    }
    // This line is reached only through a break; getResourceName turns the failing int id back
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the LinearLayout root that bind casts, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.title_bar_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
