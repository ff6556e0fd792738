/*
 * Binds the sticker store detail layout to typed fields: inflate builds the view tree from the
 * layout and hands its root to bind, which looks up each required view by id and passes them all
 * to the private constructor. The first view bind cannot find stops the lookups and becomes a
 * NullPointerException naming that view's resource id. The constructor then finds four more views
 * on the root itself, outside bind's check. getRoot returns the FrameLayout the whole tree hangs
 * from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

/** Binding for layout activity_sticker_store_detail: a sticker group's header, its stickers and its prices. */
public final class ActivityStickerStoreDetailBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts the view it is given to FrameLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout themeLayout;

  @NonNull
  public final RecyclerView themeList;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LoadStateView loadStateView;

  /** The pack's own/buy row: its label and icon, and the view that takes the buy click. */
  @NonNull
  public final ThemeLinearLayout llGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final View viewClick;

  /**
   * Takes every view bind has already checked, in bind's order; a new view in the layout needs a
   * parameter here and a matching lookup in bind.
   */
  private ActivityStickerStoreDetailBinding(@NonNull FrameLayout rootView, @NonNull EmmoTitleBar titleBar, @NonNull LinearLayout container, @NonNull ImageView iconImage, @NonNull TextView footerText, @NonNull TextView titleText, @NonNull TextView summaryText, @NonNull LinearLayout headerLayout, @NonNull LinearLayout themeLayout, @NonNull RecyclerView themeList, @NonNull LinearLayout actionLayout, @NonNull LinearLayout contentLayout, @NonNull TextView subtitleText, @NonNull View divider, @NonNull LinearLayout footerLayout, @NonNull TextView countText, @NonNull LoadStateView loadStateView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.container = container;
    this.iconImage = iconImage;
    this.footerText = footerText;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.headerLayout = headerLayout;
    this.themeLayout = themeLayout;
    this.themeList = themeList;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.countText = countText;
    this.loadStateView = loadStateView;
    // These four are looked up with findViewById on the root rather than passed in, so bind's
    // missing-view check does not cover them, and each is searched for anywhere below the root.
    this.llGroup = rootView.findViewById(R.id.ll_group);
    this.tvGroupName = rootView.findViewById(R.id.tv_group_name);
    this.ivGroupIcon = rootView.findViewById(R.id.iv_group_icon);
    this.viewClick = rootView.findViewById(R.id.view_click);
  }

  /**
   * Returns the view bind was given, which is the inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to be read against, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityStickerStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind needs; the parent still shapes the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_sticker_store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerStoreDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Labelled block: any break jumps past the return to the error code below, and falling through
    // to the return means every required view was found.
    missingId: {
      id = R.id.title_bar;
      // A null result counts as missing; the cast throws ClassCastException if the view with this
      // id is not an EmmoTitleBar.
      EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewFinder.findView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = (TextView) ViewFinder.findView(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.summary_text;
      TextView summaryText = (TextView) ViewFinder.findView(rootView, id);
      if (summaryText == null) {
        break missingId;
      }
      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.theme_layout;
      LinearLayout themeLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }
      id = R.id.theme_list;
      RecyclerView themeList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (themeList == null) {
        break missingId;
      }
      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = (View) ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = (TextView) ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.load_state_view;
      LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups succeeded; the cast assumes the root view is a
      // FrameLayout.
      return new ActivityStickerStoreDetailBinding((FrameLayout) rootView, titleBar, container, iconImage, footerText, titleText, summaryText, headerLayout, themeLayout, themeList, actionLayout, contentLayout, subtitleText, divider, footerLayout, countText, loadStateView);
    }
    // Turns the remembered id into its full resource name, of the form package:id/title_bar when
    // the title bar is missing, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
