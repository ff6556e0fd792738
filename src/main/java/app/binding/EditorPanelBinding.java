/*
 * Binds the editor_panel layout, an EmmoBackground root holding thirty-four required children, to
 * public fields that callers use to reach the editor's views. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by id in the same order as the
 * constructor parameters, casting each one to its field type. On the first missing child it stops
 * and throws a NullPointerException naming that id. A binding produced by bind therefore has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.SaveEmjPanel;
import emmo.diary.app.view.StrokeWidthSeekBar;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.dialog.ChooseOutlineDialog;
import emmo.diary.app.view.doodle.DoodleEyedropperView;
import emmo.diary.app.view.theme.ThemeFrameLayout;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class EditorPanelBinding implements ViewBinding {
  /**
   * The root of the inflated layout, typed as EmmoBackground; getRoot returns this same object.
   */
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final EmmoTextView text1;

  @NonNull
  public final EmmoTextView text2;

  @NonNull
  public final EmmoTextView text3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout layout3;

  /**
   * These three are kept as plain View, so bind performs no cast on them, and any view class
   * carrying the matching id satisfies the check.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final ChooseOutlineDialog dialog;

  @NonNull
  public final FrameLayout frame4;

  @NonNull
  public final FrameLayout frame5;

  @NonNull
  public final DoodleEyedropperView eyedropper;

  @NonNull
  public final FrameLayout frame6;

  @NonNull
  public final FrameLayout frame7;

  @NonNull
  public final FrameLayout frame8;

  @NonNull
  public final FrameLayout frame9;

  @NonNull
  public final ThemeFrameLayout themeFrame;

  @NonNull
  public final FrameLayout frame10;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ThemeLinearLayout themeLayout;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final SaveEmjPanel panel;

  @NonNull
  public final StrokeWidthSeekBar seekBar;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * The constructor only stores its arguments and checks nothing. Code that calls it directly,
   * instead of going through bind, is responsible for passing non-null views taken from the same
   * editor_panel tree.
   */
  public EditorPanelBinding(@NonNull EmmoBackground rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout layout,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull EmmoTextView text1,
      @NonNull EmmoTextView text2, @NonNull EmmoTextView text3, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull LinearLayout layout3,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull FrameLayout frame1,
      @NonNull FrameLayout frame2, @NonNull FrameLayout frame3, @NonNull LinearLayout layout4,
      @NonNull ChooseOutlineDialog dialog, @NonNull FrameLayout frame4,
      @NonNull FrameLayout frame5, @NonNull DoodleEyedropperView eyedropper,
      @NonNull FrameLayout frame6, @NonNull FrameLayout frame7, @NonNull FrameLayout frame8,
      @NonNull FrameLayout frame9, @NonNull ThemeFrameLayout themeFrame,
      @NonNull FrameLayout frame10, @NonNull ImageView image4,
      @NonNull ThemeLinearLayout themeLayout, @NonNull ImageButton button,
      @NonNull SaveEmjPanel panel, @NonNull StrokeWidthSeekBar seekBar,
      @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.layout3 = layout3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.layout4 = layout4;
    this.dialog = dialog;
    this.frame4 = frame4;
    this.frame5 = frame5;
    this.eyedropper = eyedropper;
    this.frame6 = frame6;
    this.frame7 = frame7;
    this.frame8 = frame8;
    this.frame9 = frame9;
    this.themeFrame = themeFrame;
    this.frame10 = frame10;
    this.image4 = image4;
    this.themeLayout = themeLayout;
    this.button = button;
    this.panel = panel;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the EmmoBackground root as a plain View, which satisfies the ViewBinding contract
    // for callers that only need the top view.
    return rootView;
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the panel is created detached, without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; passing false and calling addView afterwards
    // keeps the single code path through bind. The parent, when present, still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.editor_panel, parent, false);
    if (attachToParent) {
      // A caller that sets attachToParent must also supply a parent, otherwise addView is invoked
      // on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    // The checks run in declaration order, from check_box_4 through title_bar. Example: if every
    // view up to frame5 is present but eyedropper is missing, id holds R.id.eyedropper when the
    // block is left, and none of the later views are looked up.
    missingId: {
      id = R.id.check_box_4;
      // A view with this id that is not an AppCompatCheckBox throws ClassCastException here,
      // before the null check runs.
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewFinder.findChildViewById(rootView, R.id.check_box_4);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout1);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout2);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.text1;
      EmmoTextView text1 = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // Field names and ids do not always match: text2 comes from text2_2, themeLayout from
      // theme_layout_2, button from button_4, seekBar from seek_bar_2 and checkBox from
      // check_box_4. Renaming an id in the layout means changing the lookup here.
      id = R.id.text2_2;
      EmmoTextView text2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text2_2);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      EmmoTextView text3 = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text3);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image1);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image2);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image3);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout3);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.view1;
      // No cast is applied, so the only requirement for view1, view2 and view3 is that a view with
      // the id exists.
      View view1 = ViewFinder.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewFinder.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewFinder.findChildViewById(rootView, R.id.view3);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame1);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame2);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame3);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout4);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.dialog;
      // The dialog field is a view found inside this tree, so it lives and is laid out as part of
      // the panel hierarchy.
      ChooseOutlineDialog dialog = (ChooseOutlineDialog) ViewFinder.findChildViewById(rootView, R.id.dialog);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.frame4;
      FrameLayout frame4 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame4);
      if (frame4 == null) {
        break missingId;
      }

      id = R.id.frame5;
      FrameLayout frame5 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame5);
      if (frame5 == null) {
        break missingId;
      }

      id = R.id.eyedropper;
      DoodleEyedropperView eyedropper = (DoodleEyedropperView) ViewFinder.findChildViewById(rootView, R.id.eyedropper);
      if (eyedropper == null) {
        break missingId;
      }

      id = R.id.frame6;
      FrameLayout frame6 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame6);
      if (frame6 == null) {
        break missingId;
      }

      id = R.id.frame7;
      FrameLayout frame7 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame7);
      if (frame7 == null) {
        break missingId;
      }

      id = R.id.frame8;
      FrameLayout frame8 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame8);
      if (frame8 == null) {
        break missingId;
      }

      id = R.id.frame9;
      FrameLayout frame9 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame9);
      if (frame9 == null) {
        break missingId;
      }

      id = R.id.theme_frame;
      // The custom theme and control classes are cast directly, so the layout must declare these
      // exact classes or subclasses of them at these ids.
      ThemeFrameLayout themeFrame = (ThemeFrameLayout) ViewFinder.findChildViewById(rootView, R.id.theme_frame);
      if (themeFrame == null) {
        break missingId;
      }

      id = R.id.frame10;
      FrameLayout frame10 = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame10);
      if (frame10 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image4);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.theme_layout_2;
      ThemeLinearLayout themeLayout = (ThemeLinearLayout) ViewFinder.findChildViewById(rootView, R.id.theme_layout_2);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.button_4;
      ImageButton button = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_4);
      if (button == null) {
        break missingId;
      }

      id = R.id.panel;
      SaveEmjPanel panel = (SaveEmjPanel) ViewFinder.findChildViewById(rootView, R.id.panel);
      if (panel == null) {
        break missingId;
      }

      id = R.id.seek_bar_2;
      StrokeWidthSeekBar seekBar = (StrokeWidthSeekBar) ViewFinder.findChildViewById(rootView, R.id.seek_bar_2);
      if (seekBar == null) {
        break missingId;
      }

      // title_bar is the last required child. Once it is found, every local has been set and
      // non-null.
      id = R.id.title_bar;
      EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to EmmoBackground only at this point. A layout whose root is another
      // class passes all the child checks and then fails here with ClassCastException.
      return new EditorPanelBinding((EmmoBackground) rootView, checkBox, layout, layout1, layout2,
          text1, text2, text3, image1, image2, image3, layout3, view1, view2, view3, frame1, frame2,
          frame3, layout4, dialog, frame4, frame5, eyedropper, frame6, frame7, frame8, frame9,
          themeFrame, frame10, image4, themeLayout, button, panel, seekBar, titleBar);
    }
    // getResourceName resolves the id to its full resource name, so the error shows which of the
    // thirty-four children is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
