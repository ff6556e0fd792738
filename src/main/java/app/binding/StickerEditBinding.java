/*
 * Binds the sticker_edit layout, whose GlobalEmmoBackground root is returned by getRoot. bind
 * checks eight children in a fixed order: the sticker card, the edit text, two images, the
 * recycler, two EmmoTextViews and a separator. It throws an exception naming the first one it
 * cannot find. Seven of the eight checked children are stored in fields, and the eighth is only
 * required to exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.StickerCardView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class StickerEditBinding implements ViewBinding {
    public final GlobalEmmoBackground background;
    public final EmmoEditText editText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final RecyclerView recyclerView;
    /**
     * This is a plain View found at R.id.separator. No narrower type is assumed.
     */
    public final View separator;
    public final StickerCardView stickerCard;
    public final EmmoTextView textView;

    public StickerEditBinding(GlobalEmmoBackground background, StickerCardView stickerCard, EmmoEditText editText, ImageView firstImage, ImageView secondImage, RecyclerView recyclerView, EmmoTextView textView, View separator) {
        this.background = background;
        this.stickerCard = stickerCard;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.separator = separator;
    }

    @Override
    public final View getRoot() {
        return this.background;
    }

    public static StickerEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the view unattached. When attachToParent is true, parent.addView
     * attaches it, so parent must be non-null in that case.
     */
    public static StickerEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sticker_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StickerEditBinding bind(View rootView) {
        // id moves forward one ID per check. For example, if every view up to the recycler exists
        // but text_view_view_40 does not, id is R.id.text_view_view_40 when the exception is
        // built, and the later views are never looked up.
        int id = R.id.sticker_card;
        StickerCardView _effectReview = (StickerCardView) ViewFinder.findView(rootView, R.id.sticker_card);
        if (_effectReview != null) {
            id = R.id.edit_text_2;
            EmmoEditText _etTitle = (EmmoEditText) ViewFinder.findView(rootView, R.id.edit_text_2);
            if (_etTitle != null) {
                id = R.id.iv_pro;
                ImageView _iv1 = (ImageView) ViewFinder.findView(rootView, R.id.iv_pro);
                if (_iv1 != null) {
                    id = R.id.second_image_4;
                    ImageView _iv2 = (ImageView) ViewFinder.findView(rootView, R.id.second_image_4);
                    if (_iv2 != null) {
                        id = R.id.recycler_view_9;
                        RecyclerView _rvList = (RecyclerView) ViewFinder.findView(rootView, R.id.recycler_view_9);
                        if (_rvList != null) {
                            id = R.id.text_view_view_40;
                            EmmoTextView _tvAllSticker = (EmmoTextView) ViewFinder.findView(rootView, R.id.text_view_view_40);
                            if (_tvAllSticker != null) {
                                id = R.id.text_view_view;
                                // text_view_view must exist but is not stored. The textView field
                                // holds the view at text_view_view_40.
                                if (((EmmoTextView) ViewFinder.findView(rootView, R.id.text_view_view)) != null) {
                                    id = R.id.separator;
                                    View _view2 = ViewFinder.findView(rootView, R.id.separator);
                                    if (_view2 != null) {
                                        // The root must be a GlobalEmmoBackground, otherwise the
                                        // cast throws ClassCastException. iv_pro becomes
                                        // firstImage and second_image_4 becomes secondImage.
                                        return new StickerEditBinding((GlobalEmmoBackground) rootView, _effectReview, _etTitle, _iv1, _iv2, _rvList, _tvAllSticker, _view2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The full resource name of the last ID checked goes into the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
