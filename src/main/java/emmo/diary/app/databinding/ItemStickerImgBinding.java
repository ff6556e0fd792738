/*
 * Binds the sticker image item, whose layout root is itself an AspectRatioImageView, so the
 * binding holds the same view twice: once as its root and once as imvSticker. No child lookup
 * happens. bind casts the given view directly, so there is no missing-view path, and a root of
 * another type fails with ClassCastException.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class ItemStickerImgBinding implements ViewBinding {

    @NonNull
    private final emmo.diary.app.view.AspectRatioImageView rootView;

    @NonNull
    public final emmo.diary.app.view.AspectRatioImageView imvSticker;

    private ItemStickerImgBinding(@NonNull emmo.diary.app.view.AspectRatioImageView rootView,
                                  @NonNull emmo.diary.app.view.AspectRatioImageView imvSticker) {
        this.rootView = rootView;
        this.imvSticker = imvSticker;
    }

    @Override
    @NonNull
    public emmo.diary.app.view.AspectRatioImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerImgBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sticker_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerImgBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at runtime, and casting null succeeds, so without
        // this check a null would yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // imvSticker and the root are the same object, not a child found by id.
        emmo.diary.app.view.AspectRatioImageView imvSticker =
                (emmo.diary.app.view.AspectRatioImageView) rootView;

        return new ItemStickerImgBinding((emmo.diary.app.view.AspectRatioImageView) rootView,
                imvSticker);
    }
}
