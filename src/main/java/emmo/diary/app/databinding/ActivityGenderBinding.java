/*
 * Collects the six child views of the activity_gender layout into final fields of one object, with
 * the layout's RelativeLayout as its root. inflate builds the tree, optionally adds it to a
 * parent, and passes it to bind. bind resolves the views one by one and either returns a complete
 * binding or throws naming the first id it could not find.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityGenderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * genderBtnBoy and genderBtnGirl share the MediumBold08TextView type, while genderBtnSkip is a
   * plain TextView. Each declared type must match the layout, because the lookup result is
   * assigned without a cast here and a mismatch surfaces as a ClassCastException.
   */
  @NonNull
  public final MediumBold08TextView genderBtnBoy;

  @NonNull
  public final MediumBold08TextView genderBtnGirl;

  @NonNull
  public final TextView genderBtnSkip;

  @NonNull
  public final LinearLayout genderLlAb;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so instances come only from bind, which supplies every view after its null check.
   */
  private ActivityGenderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull MediumBold08TextView genderBtnBoy, @NonNull MediumBold08TextView genderBtnGirl,
      @NonNull TextView genderBtnSkip, @NonNull LinearLayout genderLlAb,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.genderBtnBoy = genderBtnBoy;
    this.genderBtnGirl = genderBtnGirl;
    this.genderBtnSkip = genderBtnSkip;
    this.genderLlAb = genderLlAb;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that adding happens only in the branch below. That
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The lookup order decides which id the error names. If btn_back and gender_btn_skip are
      // both absent, the break happens here with id set to btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.gender_btn_boy;
      MediumBold08TextView genderBtnBoy = ViewBindings.findChildViewById(rootView, id);
      if (genderBtnBoy == null) {
        break missingId;
      }

      id = R.id.gender_btn_girl;
      MediumBold08TextView genderBtnGirl = ViewBindings.findChildViewById(rootView, id);
      if (genderBtnGirl == null) {
        break missingId;
      }

      id = R.id.gender_btn_skip;
      TextView genderBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (genderBtnSkip == null) {
        break missingId;
      }

      id = R.id.gender_ll_ab;
      LinearLayout genderLlAb = ViewBindings.findChildViewById(rootView, id);
      if (genderLlAb == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only after six successful lookups. The cast requires the root to be a
      // RelativeLayout.
      return new ActivityGenderBinding((RelativeLayout) rootView, btnBack, genderBtnBoy,
          genderBtnGirl, genderBtnSkip, genderLlAb, themeBackground);
    }
    // Converts the last assigned id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
