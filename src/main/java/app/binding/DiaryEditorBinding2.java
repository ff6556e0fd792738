/*
 * Binds a diary editor layout whose root is a StickerLayout holding title and content edit texts,
 * mood and weather images, a divider, a container and two date texts. The layout and view ids are
 * plain numeric literals rather than R constants. bind checks eight ids in order and throws naming
 * the first one not found. Otherwise it builds a holder in which the root appears twice, as
 * rootView and as stickerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.DiaryDateTextView;
import emmo.diary.app.view.DiaryEditText;
import emmo.diary.app.view.DiaryWeatherImageView;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.sticker.StickerLayout;
import androidx.viewbinding.ViewBinding;

public final class DiaryEditorBinding2 implements ViewBinding {
    public final StickerLayout rootView;

    public final DiaryEditText contentEditText;

    public final EmmoEditText titleEditText;

    public final ImageView moodImage;

    public final DiaryWeatherImageView weatherImage;

    public final View divider;

    public final LinearLayout container;

    /**
     * When built by bind, this is the same object as rootView.
     */
    public final StickerLayout stickerLayout;

    public final DiaryDateTextView startDateText;

    public final DiaryDateTextView endDateText;

    public DiaryEditorBinding2(StickerLayout rootView, DiaryEditText contentEditText,
                               EmmoEditText titleEditText, ImageView moodImage,
                               DiaryWeatherImageView weatherImage, View divider,
                               LinearLayout container, StickerLayout stickerLayout,
                               DiaryDateTextView startDateText, DiaryDateTextView endDateText) {
        this.rootView = rootView;
        this.contentEditText = contentEditText;
        this.titleEditText = titleEditText;
        this.moodImage = moodImage;
        this.weatherImage = weatherImage;
        this.divider = divider;
        this.container = container;
        this.stickerLayout = stickerLayout;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DiaryEditorBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DiaryEditorBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // The layout id is a literal, and attachToRoot false returns the layout's own root.
        // addView attaches it only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(2131560101, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiaryEditorBinding2 bind(View rootView) {
        int id;
        // A null from any lookup breaks here with id at that literal, and the throw after the
        // block looks up its resource name, so the message shows a readable name even though the
        // code holds only the number.
        missingId: {
            id = 2131362493;
            DiaryEditText contentEditText = ViewFinder.findView(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }
            id = 2131362504;
            EmmoEditText titleEditText = ViewFinder.findView(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }
            id = 2131362794;
            ImageView moodImage = ViewFinder.findView(rootView, id);
            if (moodImage == null) {
                break missingId;
            }
            id = 2131362849;
            DiaryWeatherImageView weatherImage = ViewFinder.findView(rootView, id);
            if (weatherImage == null) {
                break missingId;
            }
            id = 2131363044;
            View divider = ViewFinder.findView(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = 2131363102;
            LinearLayout container = ViewFinder.findView(rootView, id);
            if (container == null) {
                break missingId;
            }
            // No lookup happens here: the root is cast and reused. If the root is not a
            // StickerLayout, this throws ClassCastException right here, before the two date texts
            // are checked, rather than a missing-view error.
            StickerLayout stickerLayout = (StickerLayout) rootView;

            id = 2131363989;
            DiaryDateTextView startDateText = ViewFinder.findView(rootView, id);
            if (startDateText == null) {
                break missingId;
            }
            id = 2131364165;
            DiaryDateTextView endDateText = ViewFinder.findView(rootView, id);
            if (endDateText == null) {
                break missingId;
            }
            // The same cast is repeated for rootView, so both fields hold the one root object
            // passed in.
            return new DiaryEditorBinding2((StickerLayout) rootView, contentEditText,
                                           titleEditText, moodImage, weatherImage, divider,
                                           container, stickerLayout, startDateText, endDateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
