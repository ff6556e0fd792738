/*
 * Inflates or binds the view_pager layout, a FrameLayout that must contain a ViewPager2 with id
 * view_pager. Only the root is stored; the pager is checked but kept in no field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ViewPagerBinding implements ViewBinding {
  public final FrameLayout root;

  public ViewPagerBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ViewPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPagerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.view_pager;
      // The lookup only proves that the pager exists; the found instance is dropped after the null
      // check.
      ViewPager2 viewPager = ViewFinder.find(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewPagerBinding((FrameLayout) rootView);
    }
    // With a single lookup, this path is taken only when view_pager is absent, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
