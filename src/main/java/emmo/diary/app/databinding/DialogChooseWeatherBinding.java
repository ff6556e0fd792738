/*
 * Binds the weather choice dialog: a LinearLayout root with cancel and ok images, a RecyclerView
 * of weather options and a title. inflate always goes through bind, which searches for the four
 * children in a fixed order. The root is stored twice, once privately for getRoot and once as
 * llDialogContent. A missing child stops the binding with NullPointerException naming its id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class DialogChooseWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvCancel;

  @NonNull
  public final ImageView imvOk;

  /**
   * llDialogContent and the object returned by getRoot are the same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout llDialogContent;

  /**
   * No adapter or layout manager is attached here; the caller must set them on rvWeather.
   */
  @NonNull
  public final RecyclerView rvWeather;

  @NonNull
  public final TextView tvTitle;

  private DialogChooseWeatherBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvCancel,
      @NonNull ImageView imvOk, @NonNull LinearLayout llDialogContent,
      @NonNull RecyclerView rvWeather, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvCancel = imvCancel;
    this.imvOk = imvOk;
    this.llDialogContent = llDialogContent;
    this.rvWeather = rvWeather;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv_cancel;
      ImageView imvCancel = ViewBindings.findChildViewById(rootView, id);
      if (imvCancel == null) {
        break missingId;
      }

      id = R.id.imv_ok;
      ImageView imvOk = ViewBindings.findChildViewById(rootView, id);
      if (imvOk == null) {
        break missingId;
      }

      // The content container is the root itself, so it is cast instead of searched for; id keeps
      // imv_ok, but no failure can happen on this step.
      LinearLayout llDialogContent = (LinearLayout) rootView;

      // Lookups continue after the cast; a missing rv_weather or tv_title still reports its own
      // id, because id is reassigned first.
      id = R.id.rv_weather;
      RecyclerView rvWeather = ViewBindings.findChildViewById(rootView, id);
      if (rvWeather == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChooseWeatherBinding((LinearLayout) rootView, imvCancel, imvOk,
          llDialogContent, rvWeather, tvTitle);
    }
    // getResourceName converts the int id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
