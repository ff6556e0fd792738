/*
 * Binds the title_bar_layout layout, whose ConstraintLayout root holds three containers, header
 * and footer layouts, a cover icon and a title bar. All seven children are kept as final fields.
 * bind resolves them in the same order as the fields and builds the binding only when every one is
 * present. Two fields take names that differ from their IDs: icon is read from cover_icon and
 * titleBar from top_title_bar. Both inflate overloads route through bind, so the checks are the
 * same on every path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * Parameters are stored as given. Direct callers bypass the presence checks that bind performs.
   */
  public TitleBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topContainer, @NonNull LinearLayout middleContainer,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView icon, @NonNull ConstraintLayout footerLayout,
      @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.middleContainer = middleContainer;
    this.bottomContainer = bottomContainer;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.footerLayout = footerLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent contribute layout parameters. The separate addView
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // For example, if the three containers are found but header_layout is not, id is
    // R.id.header_layout at the break. cover_icon and the later IDs are never looked up.
    missingId: {
      id = R.id.top_container;
      LinearLayout topContainer = ViewFinder.findView(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.middle_container;
      LinearLayout middleContainer = ViewFinder.findView(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewFinder.findView(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewFinder.findView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // A missing cover icon is reported as cover_icon, the ID name, not as the icon field it
      // fills.
      id = R.id.cover_icon;
      ImageView icon = ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewFinder.findView(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The title bar is looked up under top_title_bar, the ID the exception would name if it were
      // absent.
      id = R.id.top_title_bar;
      EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is last. A root of another type only surfaces after all seven
      // children resolve.
      return new TitleBarLayoutBinding((ConstraintLayout) rootView, topContainer, middleContainer,
          bottomContainer, headerLayout, icon, footerLayout, titleBar);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
