/*
 * Binds the backup screen layout: a root RelativeLayout plus eight child views, among them the
 * backup and recover buttons, the auto-backup check box and the last-backup-time text, each kept
 * as a typed non-null field. Callers either inflate the layout here or pass an existing root to
 * bind. bind resolves every ID and refuses to build a partial binding.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivityBackupBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backupRlAb;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MediumBold08TextView btnBackup;

  @NonNull
  public final MediumBold08TextView btnRecover;

  @NonNull
  public final CheckBox cbAutoBackup;

  @NonNull
  public final LinearLayout llBackupSetting;

  @NonNull
  public final ThemeBackground themeBackground;

  @NonNull
  public final TextView tvLastBackupTime;

  /**
   * Only bind calls this, so each argument has already been checked for null.
   */
  private ActivityBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backupRlAb, @NonNull ImageView btnBack,
      @NonNull MediumBold08TextView btnBackup, @NonNull MediumBold08TextView btnRecover,
      @NonNull CheckBox cbAutoBackup, @NonNull LinearLayout llBackupSetting,
      @NonNull ThemeBackground themeBackground, @NonNull TextView tvLastBackupTime) {
    this.rootView = rootView;
    this.backupRlAb = backupRlAb;
    this.btnBack = btnBack;
    this.btnBackup = btnBackup;
    this.btnRecover = btnRecover;
    this.cbAutoBackup = cbAutoBackup;
    this.llBackupSetting = llBackupSetting;
    this.themeBackground = themeBackground;
    this.tvLastBackupTime = tvLastBackupTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is the view given to bind, ready for setContentView or for adding to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while still inflating unattached lets the root take LayoutParams suited
    // to the parent's type; attachToParent then only decides whether the root is added.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null result, control jumps to the code after this block with id naming that
    // view; otherwise the return inside ends the method.
    missingId: {
      id = R.id.backup_rl_ab;
      LinearLayout backupRlAb = ViewBindings.findChildViewById(rootView, id);
      if (backupRlAb == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_backup;
      MediumBold08TextView btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btn_recover;
      MediumBold08TextView btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.cb_auto_backup;
      // If the check box is missing from the layout, for example, the search ends here before
      // ll_backup_setting is tried.
      CheckBox cbAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoBackup == null) {
        break missingId;
      }

      id = R.id.ll_backup_setting;
      LinearLayout llBackupSetting = ViewBindings.findChildViewById(rootView, id);
      if (llBackupSetting == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.tv_last_backup_time;
      TextView tvLastBackupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastBackupTime == null) {
        break missingId;
      }

      // The cast assumes the root element of activity_backup is a RelativeLayout.
      return new ActivityBackupBinding((RelativeLayout) rootView, backupRlAb, btnBack, btnBackup,
          btnRecover, cbAutoBackup, llBackupSetting, themeBackground, tvLastBackupTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, so the failure points straight at the absent view in the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
