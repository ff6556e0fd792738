/*
 * Binds the font layout to ten typed fields: a LinearLayout root holding size buttons, example
 * text views, a style list, a scroll container and stroke colour views. The inflate overloads
 * inflate the layout resource and hand its root to bind. bind searches for each child ID in a
 * fixed order and either constructs the binding with all views or throws, naming the first missing
 * ID. The fields are final and set only in the private constructor, so an instance can only come
 * from bind.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;

public final class FragmentFontBinding implements ViewBinding {
  /**
   * Held privately and returned through getRoot, which narrows the interface's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fontBtnAdd;

  @NonNull
  public final ImageButton fontBtnSub;

  @NonNull
  public final LinearLayout fontLlContent;

  @NonNull
  public final LinearLayout fontLlStrokeColorBg;

  @NonNull
  public final RecyclerView fontRvFontStyle;

  @NonNull
  public final View fontStrokeColorBg;

  @NonNull
  public final NestedScrollView fontSvContent;

  @NonNull
  public final MediumBold08TextView fontTvExampleContent;

  @NonNull
  public final MediumBold08TextView fontTvExampleTitle;

  @NonNull
  public final TextView fontTvFontSize;

  /**
   * Private so that every instance passes through bind's null checks; the constructor itself
   * checks nothing.
   */
  private FragmentFontBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fontBtnAdd,
      @NonNull ImageButton fontBtnSub, @NonNull LinearLayout fontLlContent,
      @NonNull LinearLayout fontLlStrokeColorBg, @NonNull RecyclerView fontRvFontStyle,
      @NonNull View fontStrokeColorBg, @NonNull NestedScrollView fontSvContent,
      @NonNull MediumBold08TextView fontTvExampleContent,
      @NonNull MediumBold08TextView fontTvExampleTitle, @NonNull TextView fontTvFontSize) {
    this.rootView = rootView;
    this.fontBtnAdd = fontBtnAdd;
    this.fontBtnSub = fontBtnSub;
    this.fontLlContent = fontLlContent;
    this.fontLlStrokeColorBg = fontLlStrokeColorBg;
    this.fontRvFontStyle = fontRvFontStyle;
    this.fontStrokeColorBg = fontStrokeColorBg;
    this.fontSvContent = fontSvContent;
    this.fontTvExampleContent = fontTvExampleContent;
    this.fontTvExampleTitle = fontTvExampleTitle;
    this.fontTvFontSize = fontTvFontSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached, so the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and attaching is done by hand below. This way bind receives the
    // layout's own root rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each check breaks here with
    // id still holding that view's ID, and only a fully successful pass reaches the return.
    missingId: {
      id = R.id.font_btn_add;
      ImageButton fontBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (fontBtnAdd == null) {
        break missingId;
      }

      id = R.id.font_btn_sub;
      ImageButton fontBtnSub = ViewBindings.findChildViewById(rootView, id);
      if (fontBtnSub == null) {
        break missingId;
      }

      id = R.id.font_ll_content;
      LinearLayout fontLlContent = ViewBindings.findChildViewById(rootView, id);
      if (fontLlContent == null) {
        break missingId;
      }

      id = R.id.font_ll_stroke_color_bg;
      LinearLayout fontLlStrokeColorBg = ViewBindings.findChildViewById(rootView, id);
      if (fontLlStrokeColorBg == null) {
        break missingId;
      }

      id = R.id.font_rv_font_style;
      RecyclerView fontRvFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (fontRvFontStyle == null) {
        break missingId;
      }

      id = R.id.font_stroke_color_bg;
      // Typed as plain View, so a view of any class with this ID satisfies the lookup.
      View fontStrokeColorBg = ViewBindings.findChildViewById(rootView, id);
      if (fontStrokeColorBg == null) {
        break missingId;
      }

      id = R.id.font_sv_content;
      NestedScrollView fontSvContent = ViewBindings.findChildViewById(rootView, id);
      if (fontSvContent == null) {
        break missingId;
      }

      id = R.id.font_tv_example_content;
      MediumBold08TextView fontTvExampleContent = ViewBindings.findChildViewById(rootView, id);
      if (fontTvExampleContent == null) {
        break missingId;
      }

      id = R.id.font_tv_example_title;
      MediumBold08TextView fontTvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTvExampleTitle == null) {
        break missingId;
      }

      id = R.id.font_tv_font_size;
      TextView fontTvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontTvFontSize == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type would raise
      // ClassCastException here.
      return new FragmentFontBinding((LinearLayout) rootView, fontBtnAdd, fontBtnSub, fontLlContent,
          fontLlStrokeColorBg, fontRvFontStyle, fontStrokeColorBg, fontSvContent,
          fontTvExampleContent, fontTvExampleTitle, fontTvFontSize);
    }
    // getResourceName converts the numeric ID to its package:type/entry form for the message; an
    // ID with no resource would instead raise Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
