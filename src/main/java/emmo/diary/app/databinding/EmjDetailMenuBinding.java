/*
 * Binds the emj_detail_menu layout, a LinearLayout holding three MediumBold06TextView entries
 * named for delete, report and share. inflate creates the root detached, attaches it only on
 * request, and passes it to bind. bind looks up the three ids in that order and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class EmjDetailMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three entries share one custom text type; declaring another view class under any of these
   * ids in the layout makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediumBold06TextView emjDetailMenuBtnDelete;

  @NonNull
  public final MediumBold06TextView emjDetailMenuBtnReport;

  @NonNull
  public final MediumBold06TextView emjDetailMenuBtnShare;

  private EmjDetailMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView emjDetailMenuBtnDelete,
      @NonNull MediumBold06TextView emjDetailMenuBtnReport,
      @NonNull MediumBold06TextView emjDetailMenuBtnShare) {
    this.rootView = rootView;
    this.emjDetailMenuBtnDelete = emjDetailMenuBtnDelete;
    this.emjDetailMenuBtnReport = emjDetailMenuBtnReport;
    this.emjDetailMenuBtnShare = emjDetailMenuBtnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same attachment while this
    // method still receives the layout root to bind.
    View root = inflater.inflate(R.layout.emj_detail_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjDetailMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If delete is present but report is missing, the share lookup never runs and the error
      // names emj_detail_menu_btn_report.
      id = R.id.emj_detail_menu_btn_delete;
      MediumBold06TextView emjDetailMenuBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailMenuBtnDelete == null) {
        break missingId;
      }

      id = R.id.emj_detail_menu_btn_report;
      MediumBold06TextView emjDetailMenuBtnReport = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailMenuBtnReport == null) {
        break missingId;
      }

      id = R.id.emj_detail_menu_btn_share;
      MediumBold06TextView emjDetailMenuBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailMenuBtnShare == null) {
        break missingId;
      }

      return new EmjDetailMenuBinding((LinearLayout) rootView, emjDetailMenuBtnDelete,
          emjDetailMenuBtnReport, emjDetailMenuBtnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
