/*
 * Binds the color_picker_binding3 layout, whose root is a LinearLayout, to typed references for a
 * ColorSelectRecyclerView, a RecyclerView and a title bar. Both inflate overloads end in bind,
 * which finds each child by ID and throws with the name of the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.ColorSelectRecyclerView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class ColorPickerBinding3 implements ViewBinding {
  @NonNull
  public final ColorSelectRecyclerView colorList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EmmoTitleBar titleBar;

  public ColorPickerBinding3(@NonNull LinearLayout rootLayout,
      @NonNull ColorSelectRecyclerView colorList, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull EmmoTitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.colorList = colorList;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ColorPickerBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below attaches the root when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.color_picker_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_list;
      ColorSelectRecyclerView colorList = ViewFinder.findChildViewById(rootView, R.id.color_list);
      if (colorList == null) {
        break missingId;
      }

      // The cast comes after color_list is found, so a missing color_list is reported before any
      // ClassCastException for a root of the wrong type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // rootLayout is passed twice, so contentLayout and rootLayout are the same LinearLayout, and
      // no content_layout ID is looked up.
      return new ColorPickerBinding3(rootLayout, colorList, rootLayout, recyclerView, titleBar);
    }
    // This is reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
