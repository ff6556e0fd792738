/*
 * Binds the activity_greeting layout's six child views: two LinearLayouts, two
 * MediumBold03TextViews, an ImageView and a ThemeBackground. They are held in final fields
 * reachable after a single bind call. Unlike the other bindings here, it has no btn_back, so its
 * lookups begin with greeting_ll_greeting. Both inflate overloads end in bind, and bind builds the
 * object only once every view is present.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityGreetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * greetingLlGreeting and greetingPage share the LinearLayout type and sit next to each other in
   * the constructor. Swapping them would still compile but would bind the wrong views.
   */
  @NonNull
  public final LinearLayout greetingLlGreeting;

  @NonNull
  public final LinearLayout greetingPage;

  @NonNull
  public final MediumBold03TextView greetingTvContent;

  @NonNull
  public final MediumBold03TextView greetingTvNote;

  @NonNull
  public final ImageView startImgSun;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private; bind is the only caller and passes views that have already been null-checked.
   */
  private ActivityGreetingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout greetingLlGreeting, @NonNull LinearLayout greetingPage,
      @NonNull MediumBold03TextView greetingTvContent,
      @NonNull MediumBold03TextView greetingTvNote, @NonNull ImageView startImgSun,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.greetingLlGreeting = greetingLlGreeting;
    this.greetingPage = greetingPage;
    this.greetingTvContent = greetingTvContent;
    this.greetingTvNote = greetingTvNote;
    this.startImgSun = startImgSun;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only affects layout params; the tree is attached solely by the addView
    // below, which throws when parent is null.
    View root = inflater.inflate(R.layout.activity_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The first lookup. If greeting_ll_greeting is missing, the remaining five views are never
      // searched, and the error names this id.
      id = R.id.greeting_ll_greeting;
      LinearLayout greetingLlGreeting = ViewBindings.findChildViewById(rootView, id);
      if (greetingLlGreeting == null) {
        break missingId;
      }

      id = R.id.greeting_page;
      LinearLayout greetingPage = ViewBindings.findChildViewById(rootView, id);
      if (greetingPage == null) {
        break missingId;
      }

      id = R.id.greeting_tv_content;
      MediumBold03TextView greetingTvContent = ViewBindings.findChildViewById(rootView, id);
      if (greetingTvContent == null) {
        break missingId;
      }

      id = R.id.greeting_tv_note;
      MediumBold03TextView greetingTvNote = ViewBindings.findChildViewById(rootView, id);
      if (greetingTvNote == null) {
        break missingId;
      }

      // The id start_img_sun does not follow the greeting_ prefix of the other ids here; the field
      // name startImgSun mirrors it as it stands.
      id = R.id.start_img_sun;
      ImageView startImgSun = ViewBindings.findChildViewById(rootView, id);
      if (startImgSun == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. The cast fails if the layout's top element
      // is not a RelativeLayout.
      return new ActivityGreetingBinding((RelativeLayout) rootView, greetingLlGreeting, greetingPage,
          greetingTvContent, greetingTvNote, startImgSun, themeBackground);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
