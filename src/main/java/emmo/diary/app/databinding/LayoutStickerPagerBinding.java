/*
 * Holds typed references to the four child views of the sticker pager layout and to its
 * FrameLayout root. A caller either uses inflate, which builds the view tree and hands it to bind,
 * or calls bind on a tree it already has. bind looks up each child by ID and stops with a
 * NullPointerException that names the first ID it cannot find. The private constructor sets every
 * field once, so a binding always reflects the tree it was built from.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;

public final class LayoutStickerPagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flStickerVipHint;

    @NonNull
    public final RecyclerView rvSticker;

    @NonNull
    public final ShadowLayout slVip;

    @NonNull
    public final MediumBold13TextView tvHistoryEmpty;

    private LayoutStickerPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flStickerVipHint,
            @NonNull RecyclerView rvSticker, @NonNull ShadowLayout slVip,
            @NonNull MediumBold13TextView tvHistoryEmpty) {
        this.rootView = rootView;
        this.flStickerVipHint = flStickerVipHint;
        this.rvSticker = rvSticker;
        this.slVip = slVip;
        this.tvHistoryEmpty = tvHistoryEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStickerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStickerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated with attach set to false, so the parent only supplies layout
        // params, and it is added by hand below when asked. If attachToParent is true and parent
        // is null, parent.addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_sticker_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStickerPagerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID looked up last, so breaking out of this block leaves it at the
        // first missing view. The lookups run in field order: hint frame, list, shadow layout,
        // then empty text.
        missingId: {
            id = R.id.fl_sticker_vip_hint;
            FrameLayout flStickerVipHint = ViewBindings.findChildViewById(rootView, id);
            if (flStickerVipHint == null) {
                break missingId;
            }
            id = R.id.rv_sticker;
            RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
            if (rvSticker == null) {
                break missingId;
            }
            id = R.id.sl_vip;
            ShadowLayout slVip = ViewBindings.findChildViewById(rootView, id);
            if (slVip == null) {
                break missingId;
            }
            id = R.id.tv_history_empty;
            MediumBold13TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryEmpty == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout, even when all
            // four children were found.
            return new LayoutStickerPagerBinding((FrameLayout) rootView, flStickerVipHint, rvSticker, slVip, tvHistoryEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
