/*
 * Binds the frame_text5 layout, a FrameLayout root with one TextView, to typed fields. inflate
 * inflates and optionally attaches the layout, then calls bind, which throws a
 * NullPointerException naming text_4 if that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class FrameTextBinding5 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  public FrameTextBinding5(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled below rather than by the inflater, so a null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.frame_text5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding5 bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.text_4;
      // tvTitle comes from id text_4, and a view there that is not a TextView raises
      // ClassCastException.
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_4);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after text_4 is found.
      return new FrameTextBinding5((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
