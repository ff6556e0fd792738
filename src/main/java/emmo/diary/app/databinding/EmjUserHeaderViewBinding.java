/*
 * Binds the emj_user_header_view layout, whose LinearLayout root holds twenty child views: an
 * avatar image, fans, focus and works rows with their labels and counts, a motto text, empty-state
 * views, a radio group, two radio buttons, a RecyclerView, and create and edit texts. Inflation
 * through either inflate overload ends in bind, which looks up all twenty children by id in a
 * fixed order. It builds the binding only when every child is present. The first missing id stops
 * the lookup and is named in a NullPointerException, so views after it are never searched for.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;

public final class EmjUserHeaderViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor, which only bind
   * calls with views it has already checked. After a successful bind, none of these fields is
   * null.
   */
  @NonNull
  public final RadioGroup emjHomeRgTab;

  @NonNull
  public final RoundedImageView emjUserHeaderImgAvatar;

  @NonNull
  public final LinearLayout emjUserHeaderLlFans;

  @NonNull
  public final LinearLayout emjUserHeaderLlFocus;

  @NonNull
  public final LinearLayout emjUserHeaderLlNoWorks;

  @NonNull
  public final RecyclerView emjUserHeaderRvEmj;

  @NonNull
  public final TextView emjUserHeaderTvFans;

  @NonNull
  public final TextView emjUserHeaderTvFansCnt;

  @NonNull
  public final TextView emjUserHeaderTvFollowers;

  @NonNull
  public final TextView emjUserHeaderTvFollowersCnt;

  @NonNull
  public final MediumBold08TextView emjUserHeaderTvMotto;

  @NonNull
  public final MediumBold08TextView emjUserHeaderTvNoLike;

  @NonNull
  public final MediumBold08TextView emjUserHeaderTvNoWorks;

  @NonNull
  public final TextView emjUserHeaderTvWorks;

  @NonNull
  public final TextView emjUserHeaderTvWorksCnt;

  @NonNull
  public final RadioButton emjUserRbLike;

  @NonNull
  public final RadioButton emjUserRbWork;

  @NonNull
  public final LinearLayout llSelf;

  @NonNull
  public final MediumBold08TextView tvCreate;

  @NonNull
  public final MediumBold08TextView tvEdit;

  /**
   * Many parameters share a type, for example the six TextView ones and the five
   * MediumBold08TextView ones. A swapped argument would therefore still compile and silently bind
   * one view under another field's name.
   */
  private EmjUserHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup emjHomeRgTab, @NonNull RoundedImageView emjUserHeaderImgAvatar,
      @NonNull LinearLayout emjUserHeaderLlFans, @NonNull LinearLayout emjUserHeaderLlFocus,
      @NonNull LinearLayout emjUserHeaderLlNoWorks, @NonNull RecyclerView emjUserHeaderRvEmj,
      @NonNull TextView emjUserHeaderTvFans, @NonNull TextView emjUserHeaderTvFansCnt,
      @NonNull TextView emjUserHeaderTvFollowers, @NonNull TextView emjUserHeaderTvFollowersCnt,
      @NonNull MediumBold08TextView emjUserHeaderTvMotto,
      @NonNull MediumBold08TextView emjUserHeaderTvNoLike,
      @NonNull MediumBold08TextView emjUserHeaderTvNoWorks, @NonNull TextView emjUserHeaderTvWorks,
      @NonNull TextView emjUserHeaderTvWorksCnt, @NonNull RadioButton emjUserRbLike,
      @NonNull RadioButton emjUserRbWork, @NonNull LinearLayout llSelf,
      @NonNull MediumBold08TextView tvCreate, @NonNull MediumBold08TextView tvEdit) {
    this.rootView = rootView;
    this.emjHomeRgTab = emjHomeRgTab;
    this.emjUserHeaderImgAvatar = emjUserHeaderImgAvatar;
    this.emjUserHeaderLlFans = emjUserHeaderLlFans;
    this.emjUserHeaderLlFocus = emjUserHeaderLlFocus;
    this.emjUserHeaderLlNoWorks = emjUserHeaderLlNoWorks;
    this.emjUserHeaderRvEmj = emjUserHeaderRvEmj;
    this.emjUserHeaderTvFans = emjUserHeaderTvFans;
    this.emjUserHeaderTvFansCnt = emjUserHeaderTvFansCnt;
    this.emjUserHeaderTvFollowers = emjUserHeaderTvFollowers;
    this.emjUserHeaderTvFollowersCnt = emjUserHeaderTvFollowersCnt;
    this.emjUserHeaderTvMotto = emjUserHeaderTvMotto;
    this.emjUserHeaderTvNoLike = emjUserHeaderTvNoLike;
    this.emjUserHeaderTvNoWorks = emjUserHeaderTvNoWorks;
    this.emjUserHeaderTvWorks = emjUserHeaderTvWorks;
    this.emjUserHeaderTvWorksCnt = emjUserHeaderTvWorksCnt;
    this.emjUserRbLike = emjUserRbLike;
    this.emjUserRbWork = emjUserRbWork;
    this.llSelf = llSelf;
    this.tvCreate = tvCreate;
    this.tvEdit = tvEdit;
  }

  /**
   * Returns the same LinearLayout on every call; the narrowed return type saves callers a cast
   * from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent layout params, and the
   * caller must attach getRoot itself.
   */
  @NonNull
  public static EmjUserHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjUserHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately below
    // so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.emj_user_header_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjUserHeaderViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first view found missing; it is read only after a break out of the
    // labeled block.
    int id;
    // Each lookup below either keeps the view it finds or records the id and breaks out of this
    // block, which skips the return and reaches the exception code. Lookups run in declaration
    // order, so if both tv_create and tv_edit were absent, only tv_create would be named.
    missingId: {
      // findChildViewById searches rootView's descendants and returns null when none has the id.
      // The result is assigned to the declared type without a check, so a view of another class
      // under this id would fail with ClassCastException. The id emj_home_rg_tab is also looked up
      // by FragmentEmjHomeBinding, but each binding searches only its own root.
      RadioGroup emjHomeRgTab = ViewBindings.findChildViewById(rootView, R.id.emj_home_rg_tab);
      if (emjHomeRgTab == null) {
        id = R.id.emj_home_rg_tab;
        break missingId;
      }
      RoundedImageView emjUserHeaderImgAvatar = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_img_avatar);
      if (emjUserHeaderImgAvatar == null) {
        id = R.id.emj_user_header_img_avatar;
        break missingId;
      }
      LinearLayout emjUserHeaderLlFans = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_ll_fans);
      if (emjUserHeaderLlFans == null) {
        id = R.id.emj_user_header_ll_fans;
        break missingId;
      }
      LinearLayout emjUserHeaderLlFocus = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_ll_focus);
      if (emjUserHeaderLlFocus == null) {
        id = R.id.emj_user_header_ll_focus;
        break missingId;
      }
      LinearLayout emjUserHeaderLlNoWorks = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_ll_no_works);
      if (emjUserHeaderLlNoWorks == null) {
        id = R.id.emj_user_header_ll_no_works;
        break missingId;
      }
      RecyclerView emjUserHeaderRvEmj = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_rv_emj);
      if (emjUserHeaderRvEmj == null) {
        id = R.id.emj_user_header_rv_emj;
        break missingId;
      }
      TextView emjUserHeaderTvFans = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_fans);
      if (emjUserHeaderTvFans == null) {
        id = R.id.emj_user_header_tv_fans;
        break missingId;
      }
      TextView emjUserHeaderTvFansCnt = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_fans_cnt);
      if (emjUserHeaderTvFansCnt == null) {
        id = R.id.emj_user_header_tv_fans_cnt;
        break missingId;
      }
      TextView emjUserHeaderTvFollowers = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_followers);
      if (emjUserHeaderTvFollowers == null) {
        id = R.id.emj_user_header_tv_followers;
        break missingId;
      }
      TextView emjUserHeaderTvFollowersCnt = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_followers_cnt);
      if (emjUserHeaderTvFollowersCnt == null) {
        id = R.id.emj_user_header_tv_followers_cnt;
        break missingId;
      }
      MediumBold08TextView emjUserHeaderTvMotto = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_motto);
      if (emjUserHeaderTvMotto == null) {
        id = R.id.emj_user_header_tv_motto;
        break missingId;
      }
      MediumBold08TextView emjUserHeaderTvNoLike = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_no_like);
      if (emjUserHeaderTvNoLike == null) {
        id = R.id.emj_user_header_tv_no_like;
        break missingId;
      }
      MediumBold08TextView emjUserHeaderTvNoWorks = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_no_works);
      if (emjUserHeaderTvNoWorks == null) {
        id = R.id.emj_user_header_tv_no_works;
        break missingId;
      }
      TextView emjUserHeaderTvWorks = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_works);
      if (emjUserHeaderTvWorks == null) {
        id = R.id.emj_user_header_tv_works;
        break missingId;
      }
      TextView emjUserHeaderTvWorksCnt = ViewBindings.findChildViewById(rootView, R.id.emj_user_header_tv_works_cnt);
      if (emjUserHeaderTvWorksCnt == null) {
        id = R.id.emj_user_header_tv_works_cnt;
        break missingId;
      }
      // The two radio buttons are found by their own ids anywhere under rootView, so bind does not
      // depend on them being children of emj_home_rg_tab.
      RadioButton emjUserRbLike = ViewBindings.findChildViewById(rootView, R.id.emj_user_rb_like);
      if (emjUserRbLike == null) {
        id = R.id.emj_user_rb_like;
        break missingId;
      }
      RadioButton emjUserRbWork = ViewBindings.findChildViewById(rootView, R.id.emj_user_rb_work);
      if (emjUserRbWork == null) {
        id = R.id.emj_user_rb_work;
        break missingId;
      }
      // These last three ids have no emj_user_header prefix, so the layout must use exactly
      // ll_self, tv_create and tv_edit for bind to succeed.
      LinearLayout llSelf = ViewBindings.findChildViewById(rootView, R.id.ll_self);
      if (llSelf == null) {
        id = R.id.ll_self;
        break missingId;
      }
      MediumBold08TextView tvCreate = ViewBindings.findChildViewById(rootView, R.id.tv_create);
      if (tvCreate == null) {
        id = R.id.tv_create;
        break missingId;
      }
      MediumBold08TextView tvEdit = ViewBindings.findChildViewById(rootView, R.id.tv_edit);
      if (tvEdit == null) {
        id = R.id.tv_edit;
        break missingId;
      }
      // Reached only when all twenty lookups have succeeded. The cast requires the layout's top
      // view to be a LinearLayout.
      return new EmjUserHeaderViewBinding((LinearLayout) rootView, emjHomeRgTab,
          emjUserHeaderImgAvatar, emjUserHeaderLlFans, emjUserHeaderLlFocus, emjUserHeaderLlNoWorks,
          emjUserHeaderRvEmj, emjUserHeaderTvFans, emjUserHeaderTvFansCnt, emjUserHeaderTvFollowers,
          emjUserHeaderTvFollowersCnt, emjUserHeaderTvMotto, emjUserHeaderTvNoLike,
          emjUserHeaderTvNoWorks, emjUserHeaderTvWorks, emjUserHeaderTvWorksCnt, emjUserRbLike,
          emjUserRbWork, llSelf, tvCreate, tvEdit);
    }
    // getResourceName turns the recorded integer id into its package:type/entry name, so the
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
