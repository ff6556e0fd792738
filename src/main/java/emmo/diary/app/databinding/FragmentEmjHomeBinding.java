/*
 * Binds the fragment_emj_home layout. Its LinearLayout root holds a back image, a comment image, a
 * text for an unread message count, a radio group, focus and world radio buttons, a ViewPager and
 * an inner LinearLayout. Both inflate overloads finish in bind, which looks up the eight views in
 * field order and returns a binding only if all of them exist. A missing view ends the lookup with
 * a NullPointerException that names its id, and views after it are not searched.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import emmo.diary.app.R;

public final class FragmentEmjHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView emjHomeBtnComment;

  @NonNull
  public final RadioButton emjHomeRbFocus;

  @NonNull
  public final RadioButton emjHomeRbWorld;

  @NonNull
  public final RadioGroup emjHomeRgTab;

  @NonNull
  public final TextView emjHomeTvUnreadMsgCnt;

  @NonNull
  public final ViewPager emjHomeViewpager;

  @NonNull
  public final LinearLayout emjLlAb;

  /**
   * Private and called only by bind with views it has checked. btnBack and emjHomeBtnComment are
   * both ImageView, and emjHomeRbFocus and emjHomeRbWorld are both RadioButton, so only the
   * argument order decides which field gets which view.
   */
  private FragmentEmjHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView emjHomeBtnComment, @NonNull RadioButton emjHomeRbFocus,
      @NonNull RadioButton emjHomeRbWorld, @NonNull RadioGroup emjHomeRgTab,
      @NonNull TextView emjHomeTvUnreadMsgCnt, @NonNull ViewPager emjHomeViewpager,
      @NonNull LinearLayout emjLlAb) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emjHomeBtnComment = emjHomeBtnComment;
    this.emjHomeRbFocus = emjHomeRbFocus;
    this.emjHomeRbWorld = emjHomeRbWorld;
    this.emjHomeRgTab = emjHomeRgTab;
    this.emjHomeTvUnreadMsgCnt = emjHomeTvUnreadMsgCnt;
    this.emjHomeViewpager = emjHomeViewpager;
    this.emjLlAb = emjLlAb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's own root,
    // which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_emj_home, parent, false);
    // With attachToParent true, a null parent fails at addView, so that combination requires a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btn_back is absent, bind stops here, and the other seven ids, including a possibly
      // missing viewpager, go unchecked and unreported.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        id = R.id.btn_back;
        break missingId;
      }
      ImageView emjHomeBtnComment = ViewBindings.findChildViewById(rootView, R.id.emj_home_btn_comment);
      if (emjHomeBtnComment == null) {
        id = R.id.emj_home_btn_comment;
        break missingId;
      }
      RadioButton emjHomeRbFocus = ViewBindings.findChildViewById(rootView, R.id.emj_home_rb_focus);
      if (emjHomeRbFocus == null) {
        id = R.id.emj_home_rb_focus;
        break missingId;
      }
      RadioButton emjHomeRbWorld = ViewBindings.findChildViewById(rootView, R.id.emj_home_rb_world);
      if (emjHomeRbWorld == null) {
        id = R.id.emj_home_rb_world;
        break missingId;
      }
      // The radio group is found by id separately from the two radio buttons. bind therefore
      // succeeds however they are nested, as long as all three ids exist under rootView.
      RadioGroup emjHomeRgTab = ViewBindings.findChildViewById(rootView, R.id.emj_home_rg_tab);
      if (emjHomeRgTab == null) {
        id = R.id.emj_home_rg_tab;
        break missingId;
      }
      TextView emjHomeTvUnreadMsgCnt = ViewBindings.findChildViewById(rootView, R.id.emj_home_tv_unread_msg_cnt);
      if (emjHomeTvUnreadMsgCnt == null) {
        id = R.id.emj_home_tv_unread_msg_cnt;
        break missingId;
      }
      ViewPager emjHomeViewpager = ViewBindings.findChildViewById(rootView, R.id.emj_home_viewpager);
      if (emjHomeViewpager == null) {
        id = R.id.emj_home_viewpager;
        break missingId;
      }
      LinearLayout emjLlAb = ViewBindings.findChildViewById(rootView, R.id.emj_ll_ab);
      if (emjLlAb == null) {
        id = R.id.emj_ll_ab;
        break missingId;
      }
      // Reached only after all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      return new FragmentEmjHomeBinding((LinearLayout) rootView, btnBack, emjHomeBtnComment,
          emjHomeRbFocus, emjHomeRbWorld, emjHomeRgTab, emjHomeTvUnreadMsgCnt, emjHomeViewpager,
          emjLlAb);
    }
    // id always holds a value here, because every path into this code passes through an assignment
    // followed by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
