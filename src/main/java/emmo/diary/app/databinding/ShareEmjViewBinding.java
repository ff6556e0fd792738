/*
 * Binds the share_emj_view layout, a LinearLayout root containing one ImageView exposed as
 * shareEmjImgEmj. inflate produces the tree, and bind checks that the image view is present,
 * throwing a NullPointerException with its resource name when it is not.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ShareEmjViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareEmjImgEmj;

  private ShareEmjViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareEmjImgEmj) {
    this.rootView = rootView;
    this.shareEmjImgEmj = shareEmjImgEmj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEmjViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareEmjViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.share_emj_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEmjViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.share_emj_img_emj;
      ImageView shareEmjImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (shareEmjImgEmj == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ShareEmjViewBinding((LinearLayout) rootView, shareEmjImgEmj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
