/*
 * Gives typed access to the page_main layout: a GlobalEmmoBackground root with a back button,
 * title text, two icons, a top layout, four section layouts, a title bar, a shadow layout and text
 * labels. bind looks up eighteen child IDs in a fixed order and throws with the name of the first
 * ID it cannot find. Two of those lookups are required but end up in no field. The inflate
 * overloads create the tree and send it through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class PageMainBinding implements ViewBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout fourthSection;

  /**
   * Only labels one to five have fields; label_six must exist for bind to succeed but is not
   * stored.
   */
  @NonNull
  public final EmmoTextView labelFive;

  @NonNull
  public final EmmoTextView labelFour;

  @NonNull
  public final EmmoTextView labelOne;

  @NonNull
  public final EmmoTextView labelThree;

  @NonNull
  public final EmmoTextView labelTwo;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ThemeShadowLayout shadowLayout;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final GlobalEmmoBackground rootView;

  /**
   * The constructor takes eighteen views including labelSix, in the same order bind looks them up
   * rather than the order the fields are declared in.
   */
  public PageMainBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull AppCompatImageButton backButton, @NonNull EmmoTextView titleText,
      @NonNull ImageView menuIcon, @NonNull ImageView actionIcon,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull LinearLayout thirdSection,
      @NonNull LinearLayout fourthSection, @NonNull EmmoTitleBar titleBar,
      @NonNull ThemeShadowLayout shadowLayout, @NonNull EmmoTextView labelOne,
      @NonNull EmmoTextView labelTwo, @NonNull EmmoTextView labelThree,
      @NonNull EmmoTextView labelFour, @NonNull EmmoTextView labelFive,
      @NonNull EmmoTextView labelSix) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.menuIcon = menuIcon;
    this.actionIcon = actionIcon;
    this.topLayout = topLayout;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.titleBar = titleBar;
    this.shadowLayout = shadowLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    // labelSix is accepted but not kept as a field.
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to the addView below. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.page_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMainBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it holds the ID of the view that
    // was not found.
    int id;
    // Every failed check breaks out to the throw after this block, and the block only finishes
    // through the return once all eighteen lookups succeed.
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewFinder.findChildViewById(rootView, R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      EmmoTextView titleText = ViewFinder.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewFinder.findChildViewById(rootView, R.id.menu_icon);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewFinder.findChildViewById(rootView, R.id.action_icon);
      if (actionIcon == null) {
        break missingId;
      }

      // The first break ends the search. For example, if both top_layout and label_two are
      // missing, only top_layout is reported.
      id = R.id.top_layout;
      LinearLayout topLayout = ViewFinder.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.first_section;
      LinearLayout firstSection = ViewFinder.findChildViewById(rootView, R.id.first_section);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.second_section;
      LinearLayout secondSection = ViewFinder.findChildViewById(rootView, R.id.second_section);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.third_section;
      LinearLayout thirdSection = ViewFinder.findChildViewById(rootView, R.id.third_section);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.fourth_section;
      LinearLayout fourthSection = ViewFinder.findChildViewById(rootView, R.id.fourth_section);
      if (fourthSection == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      ThemeShadowLayout shadowLayout = ViewFinder.findChildViewById(rootView, R.id.shadow_layout);
      if (shadowLayout == null) {
        break missingId;
      }

      // Required to exist, but not kept as a field.
      id = R.id.shadow_layout_2;
      // shadow_layout_2 is checked between shadow_layout and the labels, so if it is missing it is
      // reported before any missing label.
      ThemeShadowLayout secondShadowLayout = ViewFinder.findChildViewById(rootView, R.id.shadow_layout_2);
      if (secondShadowLayout == null) {
        break missingId;
      }

      id = R.id.label_one;
      EmmoTextView labelOne = ViewFinder.findChildViewById(rootView, R.id.label_one);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      EmmoTextView labelTwo = ViewFinder.findChildViewById(rootView, R.id.label_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      EmmoTextView labelThree = ViewFinder.findChildViewById(rootView, R.id.label_three);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      EmmoTextView labelFour = ViewFinder.findChildViewById(rootView, R.id.label_four);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      EmmoTextView labelFive = ViewFinder.findChildViewById(rootView, R.id.label_five);
      if (labelFive == null) {
        break missingId;
      }

      // label_six is the last check, so a layout missing only this view still fails the whole
      // bind.
      id = R.id.label_six;
      EmmoTextView labelSix = ViewFinder.findChildViewById(rootView, R.id.label_six);
      if (labelSix == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of the wrong type throws
      // ClassCastException, and a missing child throws the NullPointerException below.
      return new PageMainBinding((GlobalEmmoBackground) rootView, backButton, titleText, menuIcon,
          actionIcon, topLayout, firstSection, secondSection, thirdSection, fourthSection, titleBar,
          shadowLayout, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
    }
    // getResourceName turns the integer ID into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
