/*
 * Binds the four child views of the activity_help layout: a back ImageView, a LinearLayout, a
 * RecyclerView and a ThemeBackground. inflate builds the tree and passes it to bind. bind returns
 * a complete binding or throws naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout helpLlAb;

  /**
   * helpRvQuestion is the one RecyclerView in this layout; the binding only holds it, with no
   * adapter or layout manager set here.
   */
  @NonNull
  public final RecyclerView helpRvQuestion;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private and only called from bind, after all four views have been found.
   */
  private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout helpLlAb, @NonNull RecyclerView helpRvQuestion,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.helpLlAb = helpLlAb;
    this.helpRvQuestion = helpRvQuestion;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Lookups follow this order, so with both btn_back and help_rv_question missing the message
      // names btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.help_ll_ab;
      LinearLayout helpLlAb = ViewBindings.findChildViewById(rootView, id);
      if (helpLlAb == null) {
        break missingId;
      }

      id = R.id.help_rv_question;
      RecyclerView helpRvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (helpRvQuestion == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new ActivityHelpBinding((RelativeLayout) rootView, btnBack, helpLlAb, helpRvQuestion,
          themeBackground);
    }
    // Throwing guarantees that any returned binding has every field set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
