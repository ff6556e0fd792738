/*
 * Binds the avatar_upload_menu layout by inflating it or taking an already inflated root, looking
 * up its two MediumBold06TextView children by id and holding them with the LinearLayout root in
 * final fields. Both inflate overloads funnel into bind, which either returns a complete binding
 * or throws, so a caller never receives one with a null view.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class AvatarUploadMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold06TextView avatarUploadMenuBtnPhotoAlbum;

  @NonNull
  public final MediumBold06TextView avatarUploadMenuBtnTakePhoto;

  private AvatarUploadMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView avatarUploadMenuBtnPhotoAlbum,
      @NonNull MediumBold06TextView avatarUploadMenuBtnTakePhoto) {
    this.rootView = rootView;
    this.avatarUploadMenuBtnPhotoAlbum = avatarUploadMenuBtnPhotoAlbum;
    this.avatarUploadMenuBtnTakePhoto = avatarUploadMenuBtnTakePhoto;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarUploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the returned
    // view is the layout root rather than the parent. Passing parent still lets the inflater build
    // layout params for it, and attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.avatar_upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarUploadMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still names
    // the first view that was not found and the message below reports it.
    missingId: {
      id = R.id.avatar_upload_menu_btn_photo_album;
      MediumBold06TextView avatarUploadMenuBtnPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (avatarUploadMenuBtnPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.avatar_upload_menu_btn_take_photo;
      MediumBold06TextView avatarUploadMenuBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (avatarUploadMenuBtnTakePhoto == null) {
        break missingId;
      }

      return new AvatarUploadMenuBinding((LinearLayout) rootView, avatarUploadMenuBtnPhotoAlbum,
          avatarUploadMenuBtnTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
