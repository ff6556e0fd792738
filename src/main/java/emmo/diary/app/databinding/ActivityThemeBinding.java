/*
 * Exposes the views of the activity_theme layout as final typed fields on one binding object.
 * inflate produces the layout and passes its root to bind; bind can also be called on a tree
 * inflated elsewhere. Seven lookups run in a fixed order, and the first miss ends them with a
 * NullPointerException that names the missing id. After that the binding holds no other state
 * beyond its views and root.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityThemeBinding implements ViewBinding {
  /**
   * Root of the layout; both the cast in bind and getRoot rely on it being a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * A FrameLayout bound under theme_content_frame; the binding stores only the frame and none of
   * the views placed in it later.
   */
  @NonNull
  public final FrameLayout themeContentFrame;

  @NonNull
  public final LinearLayout themeLlAb;

  /**
   * The two radio buttons and the radio group are bound as separate fields, and bind requires all
   * three to exist.
   */
  @NonNull
  public final RadioButton themeRbFont;

  @NonNull
  public final RadioButton themeRbTheme;

  @NonNull
  public final RadioGroup themeRgTab;

  /**
   * Private, so bind is the only way in and every stored view is non-null.
   */
  private ActivityThemeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ThemeBackground themeBackground, @NonNull FrameLayout themeContentFrame,
      @NonNull LinearLayout themeLlAb, @NonNull RadioButton themeRbFont,
      @NonNull RadioButton themeRbTheme, @NonNull RadioGroup themeRgTab) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.themeBackground = themeBackground;
    this.themeContentFrame = themeContentFrame;
    this.themeLlAb = themeLlAb;
    this.themeRbFont = themeRbFont;
    this.themeRbTheme = themeRbTheme;
    this.themeRgTab = themeRgTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    // The manual add puts the root at the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps to the error path below; falling out of the block normally cannot happen,
    // because it ends in a return.
    missingId: {
      id = R.id.btn_back;
      // A missing btn_back stops bind at once, so later ids such as theme_rg_tab are not looked up
      // at all.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.theme_content_frame;
      FrameLayout themeContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (themeContentFrame == null) {
        break missingId;
      }

      id = R.id.theme_ll_ab;
      LinearLayout themeLlAb = ViewBindings.findChildViewById(rootView, id);
      if (themeLlAb == null) {
        break missingId;
      }

      id = R.id.theme_rb_font;
      RadioButton themeRbFont = ViewBindings.findChildViewById(rootView, id);
      if (themeRbFont == null) {
        break missingId;
      }

      id = R.id.theme_rb_theme;
      RadioButton themeRbTheme = ViewBindings.findChildViewById(rootView, id);
      if (themeRbTheme == null) {
        break missingId;
      }

      id = R.id.theme_rg_tab;
      RadioGroup themeRgTab = ViewBindings.findChildViewById(rootView, id);
      if (themeRgTab == null) {
        break missingId;
      }

      // Seven views were found; the root is cast only now, so a tree missing a view never reaches
      // this cast.
      return new ActivityThemeBinding((RelativeLayout) rootView, btnBack, themeBackground,
          themeContentFrame, themeLlAb, themeRbFont, themeRbTheme, themeRgTab);
    }
    // id always names the first missing view here; getResourceName throws
    // Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
