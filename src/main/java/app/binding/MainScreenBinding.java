/*
 * Binds the main_screen_binding layout, whose root is a GlobalEmmoBackground, to its content
 * layout, two side layouts, two redeem dialogs, tabs, title bar, labels and view pager. bind looks
 * up twelve IDs in a fixed order inside a labeled block and breaks out at the first null, so the
 * exception names that ID's resource. Eleven of the found views become fields, and main_settings
 * is only required to exist. Both inflate overloads end in bind, so a layout missing any of these
 * views fails at inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;

import com.google.android.material.tabs.TabLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.dialog.RedeemCodeDialog;
import emmo.diary.app.view.dialog.RedeemSuccessDialog;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final ThemeLinearLayout contentLayout;

  /**
   * Found under drawer_left; rightLayout comes from drawer_right.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Found under main_dialog; successDialog comes from main_redeem.
   */
  @NonNull
  public final RedeemCodeDialog codeDialog;

  @NonNull
  public final RedeemSuccessDialog successDialog;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * Found under first_label; secondLabel is nav_ad_label and bottomText is play_yesno_label.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final EmmoTextView bottomText;

  @NonNull
  public final ViewPager2 viewPager;

  public MainScreenBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull ThemeLinearLayout contentLayout, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull RedeemCodeDialog codeDialog,
      @NonNull RedeemSuccessDialog successDialog, @NonNull TabLayout tabLayout,
      @NonNull EmmoTitleBar titleBar, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull EmmoTextView bottomText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.codeDialog = codeDialog;
    this.successDialog = successDialog;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.bottomText = bottomText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, since inflate with attach true would return the parent
    // instead of this root.
    View root = inflater.inflate(R.layout.main_screen_binding, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each id assignment precedes its lookup, so the throw names the first missing view in this
    // order; for example, with tab_layout and view_pager both absent, only tab_layout is reported.
    missingId: {
      id = R.id.content_layout;
      ThemeLinearLayout contentLayout = ViewFinder.find(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.drawer_left;
      LinearLayout leftLayout = ViewFinder.find(rootView, R.id.drawer_left);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.drawer_right;
      LinearLayout rightLayout = ViewFinder.find(rootView, R.id.drawer_right);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.main_dialog;
      RedeemCodeDialog codeDialog = ViewFinder.find(rootView, R.id.main_dialog);
      if (codeDialog == null) {
        break missingId;
      }

      id = R.id.main_redeem;
      RedeemSuccessDialog successDialog = ViewFinder.find(rootView, R.id.main_redeem);
      if (successDialog == null) {
        break missingId;
      }

      id = R.id.main_settings;
      // Looked up only so bind fails without it; it is not passed to the constructor.
      ImageView mainSettings = ViewFinder.find(rootView, R.id.main_settings);
      if (mainSettings == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewFinder.find(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.find(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewFinder.find(rootView, R.id.first_label);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.nav_ad_label;
      TextView secondLabel = ViewFinder.find(rootView, R.id.nav_ad_label);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.play_yesno_label;
      // play_yesno_label is read as an EmmoTextView, while the two labels before it are plain
      // TextViews.
      EmmoTextView bottomText = ViewFinder.find(rootView, R.id.play_yesno_label);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewFinder.find(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a GlobalEmmoBackground or the cast throws; the arguments follow the
      // constructor's order.
      return new MainScreenBinding((GlobalEmmoBackground) rootView, contentLayout, leftLayout,
          rightLayout, codeDialog, successDialog, tabLayout, titleBar, firstLabel, secondLabel,
          bottomText, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
