/*
 * Binds the caption_row layout: a LinearLayout root holding one required TextView, found by the id
 * text_enlarged_caption. The inflate calls build the tree from the layout and then hand it to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class CaptionRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView captionText;

  public CaptionRowBinding(@NonNull LinearLayout root, @NonNull TextView captionText) {
    this.root = root;
    this.captionText = captionText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CaptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.caption_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionRowBinding bind(@NonNull View rootView) {
    TextView captionText = ViewFinder.findView(rootView, R.id.text_enlarged_caption);
    // A null lookup means the tree lacks the caption. getResourceName gives the id's full
    // package:type/entry name for the exception message.
    if (captionText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_enlarged_caption);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CaptionRowBinding((LinearLayout) rootView, captionText);
  }
}
