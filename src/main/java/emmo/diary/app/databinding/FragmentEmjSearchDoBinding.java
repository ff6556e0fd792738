/*
 * Wraps the fragment_emj_search_do layout and exposes its MagicIndicator and ViewPager as typed,
 * non-null fields. inflate creates the tree and passes it to bind. bind resolves both ids in order
 * and throws, naming the first missing one, so a caller never gets a binding with a null view.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import emmo.diary.app.view.magicindicator.MagicIndicator;
import emmo.diary.app.R;

public final class FragmentEmjSearchDoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator emjSearchDoMiCategory;

  @NonNull
  public final ViewPager emjSearchDoVpContent;

  /**
   * Only bind calls this, after both views have been found.
   */
  private FragmentEmjSearchDoBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator emjSearchDoMiCategory, @NonNull ViewPager emjSearchDoVpContent) {
    this.rootView = rootView;
    this.emjSearchDoMiCategory = emjSearchDoMiCategory;
    this.emjSearchDoVpContent = emjSearchDoVpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjSearchDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjSearchDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned View is the LinearLayout root, then adds it when
    // attachToParent is true. A null parent in that case throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_emj_search_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjSearchDoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The indicator is checked first, so if both views are missing, the message names
      // emj_search_do_mi_category.
      id = R.id.emj_search_do_mi_category;
      MagicIndicator emjSearchDoMiCategory = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchDoMiCategory == null) {
        break missingId;
      }

      id = R.id.emj_search_do_vp_content;
      ViewPager emjSearchDoVpContent = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchDoVpContent == null) {
        break missingId;
      }

      // If the layout's root element is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentEmjSearchDoBinding((LinearLayout) rootView, emjSearchDoMiCategory,
          emjSearchDoVpContent);
    }
    // The id left from the failed lookup is resolved to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
