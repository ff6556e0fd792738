/*
 * Wraps the fragment_emj_search_rank layout and exposes its MagicIndicator and ViewPager as typed,
 * non-null fields. The inflate overloads build the tree and hand it to bind. bind looks up both
 * ids in order and either returns a complete binding or throws, naming the first id it did not
 * find.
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

public final class FragmentEmjSearchRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator emjSearchRankMiCategory;

  @NonNull
  public final ViewPager emjSearchRankVpContent;

  /**
   * Private, so every instance comes from bind with both views already checked non-null.
   */
  private FragmentEmjSearchRankBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator emjSearchRankMiCategory, @NonNull ViewPager emjSearchRankVpContent) {
    this.rootView = rootView;
    this.emjSearchRankMiCategory = emjSearchRankMiCategory;
    this.emjSearchRankVpContent = emjSearchRankVpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind gets the layout root rather than the parent. It is
    // attached afterwards only on request, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_emj_search_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjSearchRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_search_rank_mi_category;
      MagicIndicator emjSearchRankMiCategory = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchRankMiCategory == null) {
        break missingId;
      }

      // Reached only when the indicator was found, so a failure here always reports
      // emj_search_rank_vp_content.
      id = R.id.emj_search_rank_vp_content;
      ViewPager emjSearchRankVpContent = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchRankVpContent == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes that is the layout's root element; otherwise
      // ClassCastException is thrown.
      return new FragmentEmjSearchRankBinding((LinearLayout) rootView, emjSearchRankMiCategory,
          emjSearchRankVpContent);
    }
    // getResourceName yields a package:type/entry string, such as one ending in
    // id/emj_search_rank_mi_category when the indicator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
