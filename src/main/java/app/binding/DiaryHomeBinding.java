/*
 * Wraps the diary_home layout: a CoordinatorLayout root holding an app bar, a nested scroll area,
 * framed sections, image, text and shadow views, a tab layout and a ViewPager2. Both inflate
 * overloads call bind, which finds 52 child views by ID in a fixed order and keeps 41 of them in
 * fields. If any ID is absent, bind throws NullPointerException naming the first one. The root
 * itself is cast rather than looked up, and it is stored twice, as rootView and coordinatorLayout.
 * All fields are final and are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.AspectRatioImageView;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.theme.ThemeShadowLayout;

public final class DiaryHomeBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameBody;

  @NonNull
  public final FrameLayout frameExtra;

  @NonNull
  public final FrameLayout frameFooter;

  @NonNull
  public final FrameLayout frameHeader;

  @NonNull
  public final AspectRatioImageView aspectImage;

  @NonNull
  public final EmmoPalBodyView bodyView;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both; code may use
   * either field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout linearFifth;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final LinearLayout linearHeader;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearSixth;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final LoadStateView loadStateView;

  /**
   * Returned by getRoot; bind casts the inflated root to CoordinatorLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ThemeShadowLayout shadowFifth;

  @NonNull
  public final ThemeShadowLayout shadowFirst;

  @NonNull
  public final ThemeShadowLayout shadowFourth;

  @NonNull
  public final ThemeShadowLayout shadowSecond;

  @NonNull
  public final ThemeShadowLayout shadowSixth;

  @NonNull
  public final ThemeShadowLayout shadowThird;

  @NonNull
  public final EmmoTabLayout tabLayout;

  @NonNull
  public final EmmoTextView textEighth;

  @NonNull
  public final EmmoTextView textEleventh;

  @NonNull
  public final EmmoTextView textFifth;

  @NonNull
  public final EmmoTextView textFirst;

  @NonNull
  public final EmmoTextView textFourth;

  @NonNull
  public final EmmoTextView textNinth;

  @NonNull
  public final EmmoTextView textSecond;

  @NonNull
  public final EmmoTextView textSeventh;

  @NonNull
  public final EmmoTextView textSixth;

  @NonNull
  public final EmmoTextView textTenth;

  @NonNull
  public final EmmoTextView textThird;

  @NonNull
  public final EmmoTextView textTwelfth;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The 43 parameters follow bind's lookup order, not the field order above. Many share a type
   * (twelve EmmoTextView, six ThemeShadowLayout, seven LinearLayout), so two swapped arguments
   * still compile and put views in the wrong fields; keep this list and the call at the end of
   * bind in step.
   */
  public DiaryHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull NestedScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameHeader,
      @NonNull FrameLayout frameBody, @NonNull FrameLayout frameFooter,
      @NonNull FrameLayout frameExtra, @NonNull LinearLayout linearHeader,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull AspectRatioImageView aspectImage, @NonNull ImageView imageFourth,
      @NonNull LinearLayout linearFirst, @NonNull LinearLayout linearSecond,
      @NonNull LinearLayout linearThird, @NonNull LinearLayout linearFourth,
      @NonNull LinearLayout linearFifth, @NonNull LinearLayout linearSixth,
      @NonNull EmmoPalBodyView bodyView, @NonNull View divider,
      @NonNull LoadStateView loadStateView, @NonNull EmmoTabLayout tabLayout,
      @NonNull ThemeShadowLayout shadowFirst, @NonNull ThemeShadowLayout shadowSecond,
      @NonNull ThemeShadowLayout shadowThird, @NonNull ThemeShadowLayout shadowFourth,
      @NonNull ThemeShadowLayout shadowFifth, @NonNull ThemeShadowLayout shadowSixth,
      @NonNull EmmoTextView textFirst, @NonNull EmmoTextView textSecond,
      @NonNull EmmoTextView textThird, @NonNull EmmoTextView textFourth,
      @NonNull EmmoTextView textFifth, @NonNull EmmoTextView textSixth,
      @NonNull EmmoTextView textSeventh, @NonNull EmmoTextView textEighth,
      @NonNull EmmoTextView textNinth, @NonNull EmmoTextView textTenth,
      @NonNull EmmoTextView textEleventh, @NonNull EmmoTextView textTwelfth,
      @NonNull ViewPager2 viewPager) {
    // The @NonNull annotations are checked only by tools, not at runtime, so a direct constructor
    // call can still store null; bind breaks out before reaching the constructor whenever a lookup
    // returns null.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.frameHeader = frameHeader;
    this.frameBody = frameBody;
    this.frameFooter = frameFooter;
    this.frameExtra = frameExtra;
    this.linearHeader = linearHeader;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.aspectImage = aspectImage;
    this.imageFourth = imageFourth;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.linearFourth = linearFourth;
    this.linearFifth = linearFifth;
    this.linearSixth = linearSixth;
    this.bodyView = bodyView;
    this.divider = divider;
    this.loadStateView = loadStateView;
    this.tabLayout = tabLayout;
    this.shadowFirst = shadowFirst;
    this.shadowSecond = shadowSecond;
    this.shadowThird = shadowThird;
    this.shadowFourth = shadowFourth;
    this.shadowFifth = shadowFifth;
    this.shadowSixth = shadowSixth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor call to the error path below, with id holding the ID
    // just tried; lookups stop at the first miss, so each call reports only one missing view even
    // when several are absent.
    missingId: {
      // AndroidX findChildViewById yields null when the root is not a ViewGroup, so such a root
      // fails here with appBarLayout named.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Found anywhere under the root, not only among direct children, because the lookup runs
      // findViewById on each child in turn.
      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is not found by ID because the lookup searches only below it; it is cast instead.
      // A root that is not a CoordinatorLayout throws ClassCastException here, after the app bar
      // and scroll view were found but before any frame is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_header;
      // Each lookup casts to the expected class; a view with this ID but of another class throws
      // ClassCastException rather than reaching the missing-view message.
      FrameLayout frameHeader = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameHeader == null) {
        break missingId;
      }

      id = R.id.frame_body;
      FrameLayout frameBody = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameBody == null) {
        break missingId;
      }

      id = R.id.frame_footer;
      FrameLayout frameFooter = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameFooter == null) {
        break missingId;
      }

      id = R.id.frame_extra;
      FrameLayout frameExtra = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameExtra == null) {
        break missingId;
      }

      id = R.id.linear_header;
      LinearLayout linearHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearHeader == null) {
        break missingId;
      }

      // Some views are only required to be present and are not kept as fields
      id = R.id.image_tag;
      // Deleting image_tag from the layout still makes bind throw, though no field refers to it;
      // callers that need this view must look it up themselves.
      ImageView imageTag = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTag == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_ad;
      // Like image_tag, image_ad and, further down, linear_dot, linear_vip, text_tag,
      // text_description, text_size, text_vip, text_header, text_extra and text_center are checked
      // and then dropped, eleven views in all.
      ImageView imageAd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageAd == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.aspect_image;
      // The cast needs an AspectRatioImageView; a plain ImageView under this ID fails with
      // ClassCastException.
      AspectRatioImageView aspectImage = (AspectRatioImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aspectImage == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.linear_first;
      // Lookups interleave kept and dropped views, so the reported ID depends on this order: with
      // linear_first and linear_dot both absent, the message names linear_first.
      LinearLayout linearFirst = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.linear_dot;
      LinearLayout linearDot = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearDot == null) {
        break missingId;
      }

      id = R.id.linear_second;
      LinearLayout linearSecond = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.linear_third;
      LinearLayout linearThird = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearThird == null) {
        break missingId;
      }

      id = R.id.linear_vip;
      LinearLayout linearVip = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearVip == null) {
        break missingId;
      }

      id = R.id.linear_fourth;
      LinearLayout linearFourth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearFourth == null) {
        break missingId;
      }

      id = R.id.linear_fifth;
      LinearLayout linearFifth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearFifth == null) {
        break missingId;
      }

      id = R.id.linear_sixth;
      LinearLayout linearSixth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearSixth == null) {
        break missingId;
      }

      id = R.id.body_view;
      EmmoPalBodyView bodyView = (EmmoPalBodyView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast, so the divider may be any View subclass in the layout.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.load_state_view;
      LoadStateView loadStateView = (LoadStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // tab_layout is checked before viewPager, which comes last of all, so a layout missing both
      // reports tab_layout.
      EmmoTabLayout tabLayout = (EmmoTabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.shadow_first;
      // The six shadow lookups run from first to sixth, while the field list above is
      // alphabetical, so match fields to lookups by name, not by position.
      ThemeShadowLayout shadowFirst = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowFirst == null) {
        break missingId;
      }

      id = R.id.shadow_second;
      ThemeShadowLayout shadowSecond = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowSecond == null) {
        break missingId;
      }

      id = R.id.shadow_third;
      ThemeShadowLayout shadowThird = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowThird == null) {
        break missingId;
      }

      id = R.id.shadow_fourth;
      ThemeShadowLayout shadowFourth = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowFourth == null) {
        break missingId;
      }

      id = R.id.shadow_fifth;
      ThemeShadowLayout shadowFifth = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowFifth == null) {
        break missingId;
      }

      id = R.id.shadow_sixth;
      ThemeShadowLayout shadowSixth = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowSixth == null) {
        break missingId;
      }

      id = R.id.text_first;
      // The twelve kept EmmoTextView fields come from text_first through text_twelfth; the seven
      // other text IDs checked among them are required but discarded.
      EmmoTextView textFirst = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      EmmoTextView textSecond = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      EmmoTextView textThird = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_tag;
      EmmoTextView textTag = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.text_description;
      EmmoTextView textDescription = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_size;
      EmmoTextView textSize = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      EmmoTextView textFourth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      EmmoTextView textFifth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      EmmoTextView textSixth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.text_vip;
      EmmoTextView textVip = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textVip == null) {
        break missingId;
      }

      id = R.id.text_header;
      EmmoTextView textHeader = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      EmmoTextView textSeventh = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = R.id.text_eighth;
      EmmoTextView textEighth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = R.id.text_ninth;
      EmmoTextView textNinth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = R.id.text_tenth;
      EmmoTextView textTenth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      id = R.id.text_extra;
      EmmoTextView textExtra = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.text_eleventh;
      EmmoTextView textEleventh = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      id = R.id.text_center;
      EmmoTextView textCenter = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textCenter == null) {
        break missingId;
      }

      id = R.id.text_twelfth;
      EmmoTextView textTwelfth = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwelfth == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup; when only viewPager is missing, all 51 earlier lookups have already run
      // before the break.
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only the 41 kept lookups and the root reach the constructor; the eleven dropped locals go
      // out of scope here.
      return new DiaryHomeBinding((CoordinatorLayout) rootView, appBarLayout, scrollView,
          coordinatorLayout, frameHeader, frameBody, frameFooter, frameExtra, linearHeader,
          imageFirst, imageSecond, imageThird, aspectImage, imageFourth, linearFirst, linearSecond,
          linearThird, linearFourth, linearFifth, linearSixth, bodyView, divider, loadStateView,
          tabLayout, shadowFirst, shadowSecond, shadowThird, shadowFourth, shadowFifth, shadowSixth,
          textFirst, textSecond, textThird, textFourth, textFifth, textSixth, textSeventh,
          textEighth, textNinth, textTenth, textEleventh, textTwelfth, viewPager);
    }
    // getResourceName returns the full package:type/entry name, so a missing pager yields a
    // message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DiaryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params from the root's layout_ attributes,
    // so whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent before bind runs, so when attachToParent is true and a child is
   * missing, the exception is thrown after the view is already in the parent.
   */
  @NonNull
  public static DiaryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs; the parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.diary_home, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }
}
