/*
 * Binds the birthday screen: a root RelativeLayout and eleven children, including the cancel,
 * confirm, next and skip buttons, a YearMonthDayPicker, four LinearLayout containers and the
 * birthday text. bind looks each ID up once in declaration order. It either returns a binding
 * whose fields are all non-null or throws a NullPointerException carrying the first missing
 * resource name. The inflate overloads only build the layout and then defer to bind.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.YearMonthDayPicker;

public final class ActivityBirthdayBinding implements ViewBinding {

  /**
   * The root is private and is reached through getRoot, the ViewBinding method that hosts use to
   * attach the screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MediumBold03TextView birthdayBtnCancel;

  @NonNull
  public final MediumBold08TextView birthdayBtnConfirm;

  @NonNull
  public final MediumBold08TextView birthdayBtnNext;

  @NonNull
  public final TextView birthdayBtnSkip;

  @NonNull
  public final YearMonthDayPicker birthdayDatePick;

  @NonNull
  public final LinearLayout birthdayLlAb;

  @NonNull
  public final LinearLayout birthdayLlBirthday;

  @NonNull
  public final LinearLayout birthdayLlSelect;

  @NonNull
  public final LinearLayout birthdayLlSelectBlock;

  @NonNull
  public final MediumBold08TextView birthdayTvBirthday;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Arguments arrive in the same order that bind finds them, and bind is the only caller.
   */
  private ActivityBirthdayBinding(@NonNull RelativeLayout rootView,
      @NonNull MediumBold03TextView birthdayBtnCancel,
      @NonNull MediumBold08TextView birthdayBtnConfirm,
      @NonNull MediumBold08TextView birthdayBtnNext, @NonNull TextView birthdayBtnSkip,
      @NonNull YearMonthDayPicker birthdayDatePick, @NonNull LinearLayout birthdayLlAb,
      @NonNull LinearLayout birthdayLlBirthday, @NonNull LinearLayout birthdayLlSelect,
      @NonNull LinearLayout birthdayLlSelectBlock,
      @NonNull MediumBold08TextView birthdayTvBirthday, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.birthdayBtnCancel = birthdayBtnCancel;
    this.birthdayBtnConfirm = birthdayBtnConfirm;
    this.birthdayBtnNext = birthdayBtnNext;
    this.birthdayBtnSkip = birthdayBtnSkip;
    this.birthdayDatePick = birthdayDatePick;
    this.birthdayLlAb = birthdayLlAb;
    this.birthdayLlBirthday = birthdayLlBirthday;
    this.birthdayLlSelect = birthdayLlSelect;
    this.birthdayLlSelectBlock = birthdayLlSelectBlock;
    this.birthdayTvBirthday = birthdayTvBirthday;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so any layout_ attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards only if asked, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets every failed lookup share one error path: break leaves the block with id set
    // to the view that was not found.
    missingId: {
      id = R.id.birthday_btn_cancel;
      MediumBold03TextView birthdayBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBtnCancel == null) {
        break missingId;
      }

      id = R.id.birthday_btn_confirm;
      MediumBold08TextView birthdayBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBtnConfirm == null) {
        break missingId;
      }

      id = R.id.birthday_btn_next;
      MediumBold08TextView birthdayBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBtnNext == null) {
        break missingId;
      }

      id = R.id.birthday_btn_skip;
      TextView birthdayBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBtnSkip == null) {
        break missingId;
      }

      // If both the picker and theme_background are absent, the search stops here and reports
      // birthday_date_pick.
      id = R.id.birthday_date_pick;
      YearMonthDayPicker birthdayDatePick = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDatePick == null) {
        break missingId;
      }

      id = R.id.birthday_ll_ab;
      LinearLayout birthdayLlAb = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLlAb == null) {
        break missingId;
      }

      id = R.id.birthday_ll_birthday;
      LinearLayout birthdayLlBirthday = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLlBirthday == null) {
        break missingId;
      }

      id = R.id.birthday_ll_select;
      LinearLayout birthdayLlSelect = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLlSelect == null) {
        break missingId;
      }

      id = R.id.birthday_ll_select_block;
      LinearLayout birthdayLlSelectBlock = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLlSelectBlock == null) {
        break missingId;
      }

      id = R.id.birthday_tv_birthday;
      MediumBold08TextView birthdayTvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTvBirthday == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups succeed, and the cast requires the layout
      // root to be a RelativeLayout.
      return new ActivityBirthdayBinding((RelativeLayout) rootView, birthdayBtnCancel,
          birthdayBtnConfirm, birthdayBtnNext, birthdayBtnSkip, birthdayDatePick, birthdayLlAb,
          birthdayLlBirthday, birthdayLlSelect, birthdayLlSelectBlock, birthdayTvBirthday,
          themeBackground);
    }
    // id still holds the failing ID, and getResourceName turns it into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown instead of returning null, so callers never receive a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
