/*
 * Wraps the fragment_emj_manage layout so callers reach its five required child views as typed
 * fields instead of calling findViewById. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each required id in a fixed order and either builds the binding or
 * throws. The fields are final and only the private constructor sets them, so once bind returns
 * none of them is null for the life of the binding.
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
import emmo.diary.app.view.KeyboardListenerView;

public final class FragmentEmjManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView emjManageBtnRecoverSysEmj;

  @NonNull
  public final KeyboardListenerView emjManageKlContent;

  @NonNull
  public final LinearLayout emjManageLlAb;

  @NonNull
  public final RecyclerView emjManageRvEmj;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every view
   * has been found non-null.
   */
  private FragmentEmjManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView emjManageBtnRecoverSysEmj, @NonNull KeyboardListenerView emjManageKlContent,
      @NonNull LinearLayout emjManageLlAb, @NonNull RecyclerView emjManageRvEmj) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emjManageBtnRecoverSysEmj = emjManageBtnRecoverSysEmj;
    this.emjManageKlContent = emjManageKlContent;
    this.emjManageLlAb = emjManageLlAb;
    this.emjManageRvEmj = emjManageRvEmj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no LayoutParams from a parent and stays
    // detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // layout's own root rather than the parent. The parent is still passed so the root's layout
    // params are built for it. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_emj_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_recover_sys_emj;
      TextView emjManageBtnRecoverSysEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnRecoverSysEmj == null) {
        break missingId;
      }

      id = R.id.emj_manage_kl_content;
      KeyboardListenerView emjManageKlContent = ViewBindings.findChildViewById(rootView, id);
      if (emjManageKlContent == null) {
        break missingId;
      }

      id = R.id.emj_manage_ll_ab;
      LinearLayout emjManageLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjManageLlAb == null) {
        break missingId;
      }

      id = R.id.emj_manage_rv_emj;
      RecyclerView emjManageRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjManageRvEmj == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a layout with any other root
      // type throws ClassCastException here.
      return new FragmentEmjManageBinding((LinearLayout) rootView, btnBack,
          emjManageBtnRecoverSysEmj, emjManageKlContent, emjManageLlAb, emjManageRvEmj);
    }
    // getResourceName turns the saved id into a package:type/entry name. For example, if only
    // emj_manage_ll_ab is absent, the message ends in id/emj_manage_ll_ab, and the
    // emj_manage_rv_emj lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
