/*
 * Binds the preference screen layout to typed references so callers reach its views without
 * repeated lookups. A binding comes from one of two routes: an inflate overload builds the layout,
 * or bind takes an existing root view. Either way bind looks up all 18 child views by ID and then
 * calls the private constructor. Each lookup must succeed before the object exists, so a caller
 * holding a binding can use every field without null checks. After that the binding only holds the
 * references, and the caller keeps the view tree alive through getRoot.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityPreferenceBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class, so callers read it through getRoot; it is
   * the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below holds a view found under the root by bind. None can be null once the
   * object exists, because bind throws before reaching the constructor if any lookup fails.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout llDiarySetting;

  @NonNull
  public final LinearLayout llGeneralSetting;

  @NonNull
  public final CheckBox preferenceCbSetColorfulDaily;

  @NonNull
  public final CheckBox preferenceCbSetGreeting;

  @NonNull
  public final CheckBox preferenceCbSetHideDayWithoutDaily;

  @NonNull
  public final CheckBox preferenceCbSetHolidayAnim;

  @NonNull
  public final CheckBox preferenceCbSetSound;

  @NonNull
  public final CheckBox preferenceCbSetVibrate;

  @NonNull
  public final LinearLayout preferenceLlAb;

  @NonNull
  public final LinearLayout preferenceLlBlock1;

  @NonNull
  public final LinearLayout preferenceLlBlock2;

  @NonNull
  public final LinearLayout preferenceLlBlock3;

  @NonNull
  public final LinearLayout preferenceLlBlock4;

  @NonNull
  public final LinearLayout preferenceLlBlock5;

  @NonNull
  public final LinearLayout preferenceLlBlock6;

  @NonNull
  public final ScrollView preferenceSvContent;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private so that bind is the only way to create an instance, which guarantees all 18 lookups
   * have already passed.
   */
  private ActivityPreferenceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout llDiarySetting, @NonNull LinearLayout llGeneralSetting,
      @NonNull CheckBox preferenceCbSetColorfulDaily, @NonNull CheckBox preferenceCbSetGreeting,
      @NonNull CheckBox preferenceCbSetHideDayWithoutDaily,
      @NonNull CheckBox preferenceCbSetHolidayAnim, @NonNull CheckBox preferenceCbSetSound,
      @NonNull CheckBox preferenceCbSetVibrate, @NonNull LinearLayout preferenceLlAb,
      @NonNull LinearLayout preferenceLlBlock1, @NonNull LinearLayout preferenceLlBlock2,
      @NonNull LinearLayout preferenceLlBlock3, @NonNull LinearLayout preferenceLlBlock4,
      @NonNull LinearLayout preferenceLlBlock5, @NonNull LinearLayout preferenceLlBlock6,
      @NonNull ScrollView preferenceSvContent, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llDiarySetting = llDiarySetting;
    this.llGeneralSetting = llGeneralSetting;
    this.preferenceCbSetColorfulDaily = preferenceCbSetColorfulDaily;
    this.preferenceCbSetGreeting = preferenceCbSetGreeting;
    this.preferenceCbSetHideDayWithoutDaily = preferenceCbSetHideDayWithoutDaily;
    this.preferenceCbSetHolidayAnim = preferenceCbSetHolidayAnim;
    this.preferenceCbSetSound = preferenceCbSetSound;
    this.preferenceCbSetVibrate = preferenceCbSetVibrate;
    this.preferenceLlAb = preferenceLlAb;
    this.preferenceLlBlock1 = preferenceLlBlock1;
    this.preferenceLlBlock2 = preferenceLlBlock2;
    this.preferenceLlBlock3 = preferenceLlBlock3;
    this.preferenceLlBlock4 = preferenceLlBlock4;
    this.preferenceLlBlock5 = preferenceLlBlock5;
    this.preferenceLlBlock6 = preferenceLlBlock6;
    this.preferenceSvContent = preferenceSvContent;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent from which to build layout parameters, so
    // its layout_ attributes from the XML are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attaching is requested. The parent
    // is used only to build layout parameters, and inflate returns the new root itself rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of by the inflater, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a break leaves the labeled block this still holds the
    // ID of the view that was not found.
    int id;
    // The checks run in a fixed order and stop at the first missing view; later views are not
    // looked up, so only one ID is ever reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_diary_setting;
      LinearLayout llDiarySetting = ViewBindings.findChildViewById(rootView, id);
      if (llDiarySetting == null) {
        break missingId;
      }

      id = R.id.ll_general_setting;
      LinearLayout llGeneralSetting = ViewBindings.findChildViewById(rootView, id);
      if (llGeneralSetting == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_colorful_daily;
      CheckBox preferenceCbSetColorfulDaily = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetColorfulDaily == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_greeting;
      CheckBox preferenceCbSetGreeting = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetGreeting == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_hide_day_without_daily;
      CheckBox preferenceCbSetHideDayWithoutDaily = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetHideDayWithoutDaily == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_holiday_anim;
      CheckBox preferenceCbSetHolidayAnim = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetHolidayAnim == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_sound;
      CheckBox preferenceCbSetSound = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetSound == null) {
        break missingId;
      }

      id = R.id.preference_cb_set_vibrate;
      CheckBox preferenceCbSetVibrate = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCbSetVibrate == null) {
        break missingId;
      }

      id = R.id.preference_ll_ab;
      LinearLayout preferenceLlAb = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlAb == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_1;
      LinearLayout preferenceLlBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock1 == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_2;
      LinearLayout preferenceLlBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock2 == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_3;
      LinearLayout preferenceLlBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock3 == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_4;
      LinearLayout preferenceLlBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock4 == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_5;
      LinearLayout preferenceLlBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock5 == null) {
        break missingId;
      }

      id = R.id.preference_ll_block_6;
      LinearLayout preferenceLlBlock6 = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLlBlock6 == null) {
        break missingId;
      }

      id = R.id.preference_sv_content;
      ScrollView preferenceSvContent = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSvContent == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned views. The cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityPreferenceBinding((RelativeLayout) rootView, btnBack, llDiarySetting,
          llGeneralSetting, preferenceCbSetColorfulDaily, preferenceCbSetGreeting,
          preferenceCbSetHideDayWithoutDaily, preferenceCbSetHolidayAnim, preferenceCbSetSound,
          preferenceCbSetVibrate, preferenceLlAb, preferenceLlBlock1, preferenceLlBlock2,
          preferenceLlBlock3, preferenceLlBlock4, preferenceLlBlock5, preferenceLlBlock6,
          preferenceSvContent, themeBackground);
    }
    // Turns the failed numeric ID into its resource name. For example, a missing greeting checkbox
    // yields a name of the form package:id/preference_cb_set_greeting for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
