/*
 * Wraps the fragment_emj_search layout and exposes its back and cancel images, content frame,
 * keyword field and header row as typed fields. The inflate overloads produce the view tree and
 * delegate to bind. bind resolves the five ids in a fixed order and throws, naming the first one
 * it cannot find. The fields are final and are only set by the private constructor after every
 * lookup succeeds, so none of them is ever null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class FragmentEmjSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView emjSearchBtnCancel;

  @NonNull
  public final FrameLayout emjSearchContentFrame;

  @NonNull
  public final EditText emjSearchEtKeywords;

  @NonNull
  public final LinearLayout emjSearchLlAb;

  /**
   * Keeps references only; the views stay owned by the inflated hierarchy under rootView.
   */
  private FragmentEmjSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView emjSearchBtnCancel, @NonNull FrameLayout emjSearchContentFrame,
      @NonNull EditText emjSearchEtKeywords, @NonNull LinearLayout emjSearchLlAb) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emjSearchBtnCancel = emjSearchBtnCancel;
    this.emjSearchContentFrame = emjSearchContentFrame;
    this.emjSearchEtKeywords = emjSearchEtKeywords;
    this.emjSearchLlAb = emjSearchLlAb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params are not applied against a container, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not the parent,
    // which bind requires. When attachToParent is true, the root is added by hand, and a null
    // parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_emj_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn_back is also looked up by the manage layout's binding. Each search starts from its own
      // rootView, so the two layouts' buttons do not mix.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emj_search_btn_cancel;
      ImageView emjSearchBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchBtnCancel == null) {
        break missingId;
      }

      id = R.id.emj_search_content_frame;
      FrameLayout emjSearchContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchContentFrame == null) {
        break missingId;
      }

      id = R.id.emj_search_et_keywords;
      EditText emjSearchEtKeywords = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchEtKeywords == null) {
        break missingId;
      }

      id = R.id.emj_search_ll_ab;
      LinearLayout emjSearchLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjSearchLlAb == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element; any other root type throws
      // ClassCastException.
      return new FragmentEmjSearchBinding((LinearLayout) rootView, btnBack, emjSearchBtnCancel,
          emjSearchContentFrame, emjSearchEtKeywords, emjSearchLlAb);
    }
    // For example, if the first four views exist but emj_search_ll_ab is missing, id still holds
    // that id and the message reads "Missing required view with ID: " followed by its
    // package:id/emj_search_ll_ab name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
