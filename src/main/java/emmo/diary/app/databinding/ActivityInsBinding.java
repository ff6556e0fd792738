/*
 * Holds typed references to the thirteen child views of the activity_ins layout under its
 * RelativeLayout root. These are three ImageViews, two LinearLayouts, four MediumBoldRadioButtons
 * inside a RadioGroup, a RecyclerView, a TextView and a ThemeBackground. Both inflate overloads
 * create the tree and pass it to bind. bind checks each view in a fixed order before calling the
 * private constructor. A returned binding therefore has every field set, and a layout lacking any
 * of these ids fails at bind time rather than on later use.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBoldRadioButton;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityInsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView insBtnNext;

  @NonNull
  public final ImageView insBtnPre;

  @NonNull
  public final LinearLayout insLlAb;

  @NonNull
  public final LinearLayout insLlNoRecord;

  /**
   * The four radio buttons are looked up and stored one by one, separately from insRgCategory.
   * Each must exist under its own id, even though the group also contains them.
   */
  @NonNull
  public final MediumBoldRadioButton insRbAll;

  @NonNull
  public final MediumBoldRadioButton insRbPhoto;

  @NonNull
  public final MediumBoldRadioButton insRbVideo;

  @NonNull
  public final MediumBoldRadioButton insRbVoice;

  /**
   * The RadioGroup is bound as its own field, so callers can work with the group as a whole as
   * well as with each button.
   */
  @NonNull
  public final RadioGroup insRgCategory;

  @NonNull
  public final RecyclerView insRvRecord;

  @NonNull
  public final TextView insTvYearMonth;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Thirteen views plus the root, in a fixed order that bind must match. Several neighbours share
   * a type, such as the three ImageViews and the four radio buttons, so a reordered argument would
   * still compile but would put a view in the wrong field.
   */
  private ActivityInsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView insBtnNext, @NonNull ImageView insBtnPre, @NonNull LinearLayout insLlAb,
      @NonNull LinearLayout insLlNoRecord, @NonNull MediumBoldRadioButton insRbAll,
      @NonNull MediumBoldRadioButton insRbPhoto, @NonNull MediumBoldRadioButton insRbVideo,
      @NonNull MediumBoldRadioButton insRbVoice, @NonNull RadioGroup insRgCategory,
      @NonNull RecyclerView insRvRecord, @NonNull TextView insTvYearMonth,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.insBtnNext = insBtnNext;
    this.insBtnPre = insBtnPre;
    this.insLlAb = insLlAb;
    this.insLlNoRecord = insLlNoRecord;
    this.insRbAll = insRbAll;
    this.insRbPhoto = insRbPhoto;
    this.insRbVideo = insRbVideo;
    this.insRbVoice = insRbVoice;
    this.insRgCategory = insRgCategory;
    this.insRvRecord = insRvRecord;
    this.insTvYearMonth = insTvYearMonth;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout params. The addView below
    // adds the tree once and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so a break leaves id naming the first absent
      // view in this order.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ins_btn_next;
      ImageView insBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (insBtnNext == null) {
        break missingId;
      }

      id = R.id.ins_btn_pre;
      ImageView insBtnPre = ViewBindings.findChildViewById(rootView, id);
      if (insBtnPre == null) {
        break missingId;
      }

      id = R.id.ins_ll_ab;
      LinearLayout insLlAb = ViewBindings.findChildViewById(rootView, id);
      if (insLlAb == null) {
        break missingId;
      }

      id = R.id.ins_ll_no_record;
      LinearLayout insLlNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (insLlNoRecord == null) {
        break missingId;
      }

      // The radio buttons are checked in the order all, photo, video, voice. If both ins_rb_photo
      // and ins_rb_voice are missing, the message names ins_rb_photo.
      id = R.id.ins_rb_all;
      MediumBoldRadioButton insRbAll = ViewBindings.findChildViewById(rootView, id);
      if (insRbAll == null) {
        break missingId;
      }

      id = R.id.ins_rb_photo;
      MediumBoldRadioButton insRbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (insRbPhoto == null) {
        break missingId;
      }

      id = R.id.ins_rb_video;
      MediumBoldRadioButton insRbVideo = ViewBindings.findChildViewById(rootView, id);
      if (insRbVideo == null) {
        break missingId;
      }

      id = R.id.ins_rb_voice;
      MediumBoldRadioButton insRbVoice = ViewBindings.findChildViewById(rootView, id);
      if (insRbVoice == null) {
        break missingId;
      }

      // The group is checked after its buttons, so a layout missing both a button and the group
      // reports the button.
      id = R.id.ins_rg_category;
      RadioGroup insRgCategory = ViewBindings.findChildViewById(rootView, id);
      if (insRgCategory == null) {
        break missingId;
      }

      id = R.id.ins_rv_record;
      RecyclerView insRvRecord = ViewBindings.findChildViewById(rootView, id);
      if (insRvRecord == null) {
        break missingId;
      }

      id = R.id.ins_tv_year_month;
      TextView insTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (insTvYearMonth == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups returned views. The argument order mirrors the
      // constructor's parameter list.
      return new ActivityInsBinding((RelativeLayout) rootView, btnBack, insBtnNext, insBtnPre,
          insLlAb, insLlNoRecord, insRbAll, insRbPhoto, insRbVideo, insRbVoice, insRgCategory,
          insRvRecord, insTvYearMonth, themeBackground);
    }
    // Reached only through a break. The numeric id becomes its resource name so the exception
    // message shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
