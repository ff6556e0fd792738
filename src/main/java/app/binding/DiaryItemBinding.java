/*
 * Gives typed access to a diary item row: a LinearLayout root holding a DiaryView and left and
 * right icons. bind checks for four children, including iconRand, and throws naming the first
 * absent id. inflate creates the row from its layout and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.DiaryView;
import androidx.viewbinding.ViewBinding;

public final class DiaryItemBinding implements ViewBinding {

    public final DiaryView diaryView;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout rootLayout;

    public DiaryItemBinding(
            LinearLayout rootLayout,
            DiaryView diaryView,
            ImageView iconLeft,
            ImageView iconRight
    ) {
        this.rootLayout = rootLayout;
        this.diaryView = diaryView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    /**
     * Looks up diaryView, iconLeft, iconRand and iconRight in that order, setting id before each
     * lookup so a null result breaks out with the offending id. If only iconRight is missing, the
     * first three lookups succeed and the message names iconRight.
     */
    public static DiaryItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.diaryView;
            DiaryView diaryView = (DiaryView) ViewFinder.findChildViewById(rootView, id);
            if (diaryView == null) {
                break missingId;
            }

            id = R.id.iconLeft;
            ImageView iconLeft = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.iconRand;
            ImageView iconRand = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconRand == null) {
                break missingId;
            }

            id = R.id.iconRight;
            ImageView iconRight = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast is checked only once all four children
            // exist.
            return new DiaryItemBinding((LinearLayout) rootView, diaryView, iconLeft, iconRight);
        }

        // Runs only after a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DiaryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null.
     */
    public static DiaryItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.diary_item_binding;
        // Inflated without attaching, so the returned view is the row itself, not viewGroup.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
