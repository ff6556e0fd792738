/*
 * Binds the wardrobe layout: inflate builds the view tree, and bind looks up thirteen views by id
 * in the order written, handing them to the private constructor along with the root. One of them
 * is the root of an included layout, which bind wraps in its own PalWardrobePreviewBinding, so the
 * views inside it are reached through that object. The first lookup that finds nothing ends bind
 * with a NullPointerException naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

/** Binding for layout pal_wardrobe: the pal preview over the skin and accessory pages. */
public final class PalWardrobeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final View divider;

  /**
   * Binding of the included preview layout, built in bind from the view with id included_state;
   * this field is not a view itself.
   */
  @NonNull
  public final PalWardrobePreviewBinding includedState;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final EmmoTabLayout tabs;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView textOne;

  /**
   * Parameter order matches bind's lookups; a view added to the layout needs a parameter here and
   * a lookup there.
   */
  private PalWardrobeBinding(@NonNull FrameLayout rootView, @NonNull EmmoTitleBar titleBar, @NonNull View divider, @NonNull PalWardrobePreviewBinding includedState, @NonNull TextView textFive, @NonNull EmmoTabLayout tabs, @NonNull TextView textFour, @NonNull TextView textTwo, @NonNull ViewPager2 pager, @NonNull LoadStateView loadState, @NonNull LinearLayout container, @NonNull TextView textThree, @NonNull View spacer, @NonNull TextView textOne) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.divider = divider;
    this.includedState = includedState;
    this.textFive = textFive;
    this.tabs = tabs;
    this.textFour = textFour;
    this.textTwo = textTwo;
    this.pager = pager;
    this.loadState = loadState;
    this.container = container;
    this.textThree = textThree;
    this.spacer = spacer;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PalWardrobeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PalWardrobeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root for bind; the parent, when given, only supplies
    // layout params until the root is added below.
    View root = inflater.inflate(R.layout.pal_wardrobe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalWardrobeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = (View) ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.included_state;
      // Found as a plain View; its own binding class reads the views inside it.
      View includedStateRoot = ViewFinder.findView(rootView, id);
      if (includedStateRoot == null) {
        break missingId;
      }
      // Runs only after the included root was found, so that binding is always given a non-null
      // view.
      PalWardrobePreviewBinding includedState = PalWardrobePreviewBinding.bind(includedStateRoot);
      id = R.id.text_five;
      TextView textFive = (TextView) ViewFinder.findView(rootView, id);
      if (textFive == null) {
        break missingId;
      }
      id = R.id.tabs;
      EmmoTabLayout tabs = (EmmoTabLayout) ViewFinder.findView(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.text_four;
      TextView textFour = (TextView) ViewFinder.findView(rootView, id);
      if (textFour == null) {
        break missingId;
      }
      id = R.id.text_two;
      TextView textTwo = (TextView) ViewFinder.findView(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.load_state;
      LoadStateView loadState = (LoadStateView) ViewFinder.findView(rootView, id);
      if (loadState == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.text_three;
      TextView textThree = (TextView) ViewFinder.findView(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      id = R.id.spacer;
      View spacer = (View) ViewFinder.findView(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.text_one;
      TextView textOne = (TextView) ViewFinder.findView(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups succeeded; the root must be a FrameLayout or this
      // cast throws ClassCastException.
      return new PalWardrobeBinding((FrameLayout) rootView, titleBar, divider, includedState, textFive, tabs, textFour, textTwo, pager, loadState, container, textThree, spacer, textOne);
    }
    // getResourceName gives the full package:type/name form of the id left by the failed lookup,
    // for example package:id/pager when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
