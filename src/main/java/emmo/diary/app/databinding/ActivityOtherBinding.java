/*
 * Binds the activity_other layout to typed view references: inflate builds the view tree and hands
 * its root to bind, bind looks up eleven required descendants by id, and the private constructor
 * stores them with the root in final fields. Callers can also skip inflate and call bind on a tree
 * they already hold. Both paths either return a fully populated instance or throw, so no public
 * field is ever null. The root must be a RelativeLayout because bind casts it.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityOtherBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object bind received; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView otherBtnConfirmCancel;

  @NonNull
  public final ImageView otherBtnConfirmClear;

  @NonNull
  public final LinearLayout otherLlAb;

  @NonNull
  public final LinearLayout otherLlCleanCache;

  @NonNull
  public final LinearLayout otherLlConfirmBlock;

  @NonNull
  public final LinearLayout otherLlConfirmCleanCache;

  @NonNull
  public final LinearLayout otherLlPrivacy;

  @NonNull
  public final ScrollView otherSvContent;

  @NonNull
  public final MediumBold03TextView otherTvCacheSize;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Each field is assigned once here and never changes.
   */
  private ActivityOtherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView otherBtnConfirmCancel, @NonNull ImageView otherBtnConfirmClear,
      @NonNull LinearLayout otherLlAb, @NonNull LinearLayout otherLlCleanCache,
      @NonNull LinearLayout otherLlConfirmBlock, @NonNull LinearLayout otherLlConfirmCleanCache,
      @NonNull LinearLayout otherLlPrivacy, @NonNull ScrollView otherSvContent,
      @NonNull MediumBold03TextView otherTvCacheSize, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.otherBtnConfirmCancel = otherBtnConfirmCancel;
    this.otherBtnConfirmClear = otherBtnConfirmClear;
    this.otherLlAb = otherLlAb;
    this.otherLlCleanCache = otherLlCleanCache;
    this.otherLlConfirmBlock = otherLlConfirmBlock;
    this.otherLlConfirmCleanCache = otherLlConfirmCleanCache;
    this.otherLlPrivacy = otherLlPrivacy;
    this.otherSvContent = otherSvContent;
    this.otherTvCacheSize = otherTvCacheSize;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container; callers attach getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // params, and inflate returns the layout's own root rather than the parent, which is what bind
    // needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_other, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id just tried. The return inside runs only when all eleven lookups succeed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.other_btn_confirm_cancel;
      ImageView otherBtnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (otherBtnConfirmCancel == null) {
        break missingId;
      }

      id = R.id.other_btn_confirm_clear;
      ImageView otherBtnConfirmClear = ViewBindings.findChildViewById(rootView, id);
      if (otherBtnConfirmClear == null) {
        break missingId;
      }

      id = R.id.other_ll_ab;
      LinearLayout otherLlAb = ViewBindings.findChildViewById(rootView, id);
      if (otherLlAb == null) {
        break missingId;
      }

      id = R.id.other_ll_clean_cache;
      LinearLayout otherLlCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (otherLlCleanCache == null) {
        break missingId;
      }

      id = R.id.other_ll_confirm_block;
      LinearLayout otherLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (otherLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.other_ll_confirm_clean_cache;
      LinearLayout otherLlConfirmCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (otherLlConfirmCleanCache == null) {
        break missingId;
      }

      id = R.id.other_ll_privacy;
      LinearLayout otherLlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (otherLlPrivacy == null) {
        break missingId;
      }

      id = R.id.other_sv_content;
      ScrollView otherSvContent = ViewBindings.findChildViewById(rootView, id);
      if (otherSvContent == null) {
        break missingId;
      }

      id = R.id.other_tv_cache_size;
      MediumBold03TextView otherTvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (otherTvCacheSize == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a RelativeLayout; any other root type fails
      // here with ClassCastException rather than through the missing-id path.
      return new ActivityOtherBinding((RelativeLayout) rootView, btnBack, otherBtnConfirmCancel,
          otherBtnConfirmClear, otherLlAb, otherLlCleanCache, otherLlConfirmBlock,
          otherLlConfirmCleanCache, otherLlPrivacy, otherSvContent, otherTvCacheSize,
          themeBackground);
    }
    // Example: if btn_back is found but other_btn_confirm_cancel is not, id equals
    // R.id.other_btn_confirm_cancel, and its full resource name (package, type and entry) goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with its name, instead of showing up later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
