/*
 * Binds the settings_list layout: a LinearLayout root with a header icon and title, six item rows
 * each with an icon and a text, content and title layouts, a summary and another text. bind checks
 * twenty-four IDs one after another and throws a NullPointerException for the first one missing.
 * The binding keeps the root, the header icon, the six row layouts and the title; the per-row
 * icons and texts and the remaining views are only checked for presence.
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

import emmo.diary.app.R;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.settings_list}.
 */
public final class SettingsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Filled from the ID icon, the first lookup in bind.
   */
  @NonNull
  public final ImageView icon;

  /**
   * itemOne to itemSix come from other_one to other_six in that order; their icons and labels are
   * not exposed as fields.
   */
  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemTwo;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemFive;

  @NonNull
  public final LinearLayout itemSix;

  /**
   * Holds the view with ID title, the sixteenth lookup.
   */
  @NonNull
  public final TextView title;

  public SettingsListBinding(
      @NonNull LinearLayout root,
      @NonNull ImageView icon,
      @NonNull LinearLayout itemOne,
      @NonNull LinearLayout itemTwo,
      @NonNull LinearLayout itemThree,
      @NonNull LinearLayout itemFour,
      @NonNull LinearLayout itemFive,
      @NonNull LinearLayout itemSix,
      @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static SettingsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated LinearLayout itself for bind to cast; parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.settings_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SettingsListBinding bind(@NonNull View rootView) {
    // The seven icon lookups run first, so a missing icon is reported ahead of any missing row or
    // text. For example, if other_icon_three and other_one were both absent, the message names
    // other_icon_three.
    int id = R.id.icon;
    ImageView icon = ViewFinder.findView(rootView, id);
    if (icon == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_one;
    ImageView otherIconOne = ViewFinder.findView(rootView, id);
    if (otherIconOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_two;
    ImageView otherIconTwo = ViewFinder.findView(rootView, id);
    if (otherIconTwo == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_three;
    ImageView otherIconThree = ViewFinder.findView(rootView, id);
    if (otherIconThree == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_four;
    ImageView otherIconFour = ViewFinder.findView(rootView, id);
    if (otherIconFour == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_five;
    ImageView otherIconFive = ViewFinder.findView(rootView, id);
    if (otherIconFive == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_icon_six;
    ImageView otherIconSix = ViewFinder.findView(rootView, id);
    if (otherIconSix == null) {
      throw missingView(rootView, id);
    }

    // The root cast sits between the icon and row lookups. A root of the wrong type throws
    // ClassCastException only when all seven icons were found, and before any row is checked.
    LinearLayout root = (LinearLayout) rootView;

    id = R.id.other_one;
    LinearLayout itemOne = ViewFinder.findView(rootView, id);
    if (itemOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_two;
    LinearLayout itemTwo = ViewFinder.findView(rootView, id);
    if (itemTwo == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_three;
    LinearLayout itemThree = ViewFinder.findView(rootView, id);
    if (itemThree == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_four;
    LinearLayout itemFour = ViewFinder.findView(rootView, id);
    if (itemFour == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_five;
    LinearLayout itemFive = ViewFinder.findView(rootView, id);
    if (itemFive == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_six;
    LinearLayout itemSix = ViewFinder.findView(rootView, id);
    if (itemSix == null) {
      throw missingView(rootView, id);
    }

    // layout_content and layout_title are required but not kept.
    id = R.id.layout_content;
    LinearLayout layoutContent = ViewFinder.findView(rootView, id);
    if (layoutContent == null) {
      throw missingView(rootView, id);
    }

    id = R.id.layout_title;
    LinearLayout layoutTitle = ViewFinder.findView(rootView, id);
    if (layoutTitle == null) {
      throw missingView(rootView, id);
    }

    id = R.id.title;
    TextView title = ViewFinder.findView(rootView, id);
    if (title == null) {
      throw missingView(rootView, id);
    }

    // The six row texts, summary and text_two are presence checks only; none of them reach the
    // constructor.
    id = R.id.other_text_one;
    TextView otherTextOne = ViewFinder.findView(rootView, id);
    if (otherTextOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_text_two;
    TextView otherTextTwo = ViewFinder.findView(rootView, id);
    if (otherTextTwo == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_text_three;
    TextView otherTextThree = ViewFinder.findView(rootView, id);
    if (otherTextThree == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_text_four;
    TextView otherTextFour = ViewFinder.findView(rootView, id);
    if (otherTextFour == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_text_five;
    TextView otherTextFive = ViewFinder.findView(rootView, id);
    if (otherTextFive == null) {
      throw missingView(rootView, id);
    }

    id = R.id.other_text_six;
    TextView otherTextSix = ViewFinder.findView(rootView, id);
    if (otherTextSix == null) {
      throw missingView(rootView, id);
    }

    id = R.id.summary;
    TextView summary = ViewFinder.findView(rootView, id);
    if (summary == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text_two;
    TextView textTwo = ViewFinder.findView(rootView, id);
    if (textTwo == null) {
      throw missingView(rootView, id);
    }

    // Arguments must follow the constructor's parameter order. The six rows share one type, so
    // swapping two would still compile but would bind the wrong rows.
    return new SettingsListBinding(
        root,
        icon,
        itemOne,
        itemTwo,
        itemThree,
        itemFour,
        itemFive,
        itemSix,
        title);
  }

  @NonNull
  private static NullPointerException missingView(@NonNull View rootView, int missingId) {
    // For an absent other_one, the message is the fixed prefix followed by the full resource name
    // ending in id/other_one.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
