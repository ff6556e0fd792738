/*
 * Turns the vw_load_state_list layout, whose root is an EmmoBackground, into references to a
 * LoadStateView, an image, a RecyclerView and a title text. bind looks up six ids in order and
 * keeps four of them. The other two must exist, but they are only checked for presence. As in the
 * other bindings, the first missing id is reported by its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.theme.PalAwningView;
import app.core.handler.ViewFinder;

public final class LoadStateListBinding implements ViewBinding {
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmmoTextView title;

  /**
   * The parameters follow the layout ids. loadState is fav_loadstate, image is img_sys_users, list
   * is tv_fav_list, and title is tv_fav_root.
   */
  public LoadStateListBinding(@NonNull EmmoBackground rootView,
      @NonNull LoadStateView favLoadstate, @NonNull ImageView imgSysUsers,
      @NonNull RecyclerView tvFavList, @NonNull EmmoTextView tvFavRoot) {
    this.rootView = rootView;
    this.loadState = favLoadstate;
    this.image = imgSysUsers;
    this.list = tvFavList;
    this.title = tvFavRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_load_state_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fav_loadstate;
      LoadStateView favLoadstate = (LoadStateView) ViewFinder.findView(rootView, id);
      if (favLoadstate == null) {
        break missingId;
      }

      id = R.id.img_sys_users;
      ImageView imgSysUsers = (ImageView) ViewFinder.findView(rootView, id);
      if (imgSysUsers == null) {
        break missingId;
      }

      // statsFrame must be present as a PalAwningView but is not passed to the constructor.
      id = R.id.statsFrame;
      PalAwningView statsFrame = (PalAwningView) ViewFinder.findView(rootView, id);
      if (statsFrame == null) {
        break missingId;
      }

      id = R.id.tv_fav_list;
      RecyclerView tvFavList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (tvFavList == null) {
        break missingId;
      }

      // txt_settings_category_current_bg is also required but not kept. Its lookup comes before
      // tv_fav_root, so if both are missing, this one is the id reported.
      id = R.id.txt_settings_category_current_bg;
      EmmoTextView txtSettingsCategoryCurrentBg = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (txtSettingsCategoryCurrentBg == null) {
        break missingId;
      }

      id = R.id.tv_fav_root;
      EmmoTextView tvFavRoot = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (tvFavRoot == null) {
        break missingId;
      }

      // Casting the root to EmmoBackground fails with ClassCastException if the layout root has
      // another type.
      return new LoadStateListBinding((EmmoBackground) rootView, favLoadstate, imgSysUsers, tvFavList, tvFavRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
