/*
 * Wraps the inflated diary_video_view layout, a LinearLayout root holding one thumbnail ImageView,
 * and hands out typed references to both. Either inflate overload loads the layout and passes the
 * new root to bind. bind looks up the child by id and throws with the resource name when it is
 * absent, so a caller gets a binding only when the thumbnail exists.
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

public final class DiaryVideoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diaryVideoViewImgThumbnail;

  private DiaryVideoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView diaryVideoViewImgThumbnail) {
    this.rootView = rootView;
    this.diaryVideoViewImgThumbnail = diaryVideoViewImgThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it; attaching is left to the
    // next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.diary_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryVideoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.diary_video_view_img_thumbnail;
      ImageView diaryVideoViewImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (diaryVideoViewImgThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DiaryVideoViewBinding((LinearLayout) rootView, diaryVideoViewImgThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
