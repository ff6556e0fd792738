/*
 * Gives typed access to the views of the checkbox_list layout: a GlobalEmmoBackground root, a
 * content LinearLayout, a description text, seven CheckBox options and a title bar. Both inflate
 * overloads build the view tree and pass it to bind, and callers that already hold a root view can
 * call bind directly. bind finds each child by ID in a fixed order and throws as soon as one
 * lookup fails, so any instance returned by bind has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class CheckboxListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmmoTextView descriptionText;

  @NonNull
  public final CheckBox optionFive;

  @NonNull
  public final CheckBox optionFour;

  @NonNull
  public final CheckBox optionOne;

  @NonNull
  public final CheckBox optionSeven;

  @NonNull
  public final CheckBox optionSix;

  @NonNull
  public final CheckBox optionThree;

  @NonNull
  public final CheckBox optionTwo;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * This is the view passed to bind, cast to GlobalEmmoBackground, and getRoot returns it.
   */
  @NonNull
  public final GlobalEmmoBackground rootView;

  /**
   * The parameter order differs from the order the fields are declared in, so code that builds an
   * instance by hand must follow this signature.
   */
  public CheckboxListBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull LinearLayout contentLayout, @NonNull EmmoTextView descriptionText,
      @NonNull CheckBox optionOne, @NonNull CheckBox optionTwo, @NonNull CheckBox optionThree,
      @NonNull CheckBox optionFour, @NonNull CheckBox optionFive, @NonNull CheckBox optionSix,
      @NonNull CheckBox optionSeven, @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.optionSix = optionSix;
    this.optionSeven = optionSeven;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, and a non-null parent here only
    // supplies layout params. The addView below does the attaching, so attachToParent set to true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.checkbox_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found,
    // and the code after the block uses it for the message.
    int id;
    // Each break skips the return and falls through to the throw below, so the block only finishes
    // normally through its return.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      EmmoTextView descriptionText = ViewFinder.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        break missingId;
      }

      // The options are checked from option_1 to option_7, so when several are missing only the
      // first in that order is reported.
      id = R.id.option_1;
      CheckBox optionOne = ViewFinder.findChildViewById(rootView, R.id.option_1);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.option_2;
      CheckBox optionTwo = ViewFinder.findChildViewById(rootView, R.id.option_2);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.option_3;
      CheckBox optionThree = ViewFinder.findChildViewById(rootView, R.id.option_3);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.option_4;
      CheckBox optionFour = ViewFinder.findChildViewById(rootView, R.id.option_4);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.option_5;
      CheckBox optionFive = ViewFinder.findChildViewById(rootView, R.id.option_5);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.option_6;
      CheckBox optionSix = ViewFinder.findChildViewById(rootView, R.id.option_6);
      if (optionSix == null) {
        break missingId;
      }

      id = R.id.option_7;
      CheckBox optionSeven = ViewFinder.findChildViewById(rootView, R.id.option_7);
      if (optionSeven == null) {
        break missingId;
      }

      // Required to exist, but not kept as a field.
      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewFinder.findChildViewById(rootView, R.id.options_layout);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new CheckboxListBinding((GlobalEmmoBackground) rootView, contentLayout, descriptionText, optionOne,
          optionTwo, optionThree, optionFour, optionFive, optionSix, optionSeven, titleBar);
    }
    // getResourceName gives the package-qualified name, of the form package:id/entry, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
