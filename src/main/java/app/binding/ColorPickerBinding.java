/*
 * Binds the color picker layout, whose root is a GlobalEmmoBackground, to typed fields for its
 * color selector, undo and redo buttons, color list, scroll view and title. It also holds a nested
 * DiaryItemBinding3 for an included diary item. inflate creates the tree unattached and passes it
 * to bind, which resolves the children in order and throws on the first missing id. The nested
 * binding is built from the diaryItem view only after every lookup here has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.ColorSelectView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class ColorPickerBinding implements ViewBinding {

    public final GlobalEmmoBackground background;
    public final ColorSelectView colorSelect;
    public final RecyclerView colorList;
    /**
     * Not a view but a second binding, created by DiaryItemBinding3.bind from the view found under
     * R.id.diaryItem.
     */
    public final DiaryItemBinding3 diaryItem;
    public final NestedScrollView scrollView;
    /**
     * Filled from the view with id colorTitleText.
     */
    public final TextView titleText;
    public final ImageButton undoButton;
    public final ImageButton redoButton;

    public ColorPickerBinding(
            GlobalEmmoBackground background,
            ColorSelectView colorSelect,
            ImageButton undoButton,
            ImageButton redoButton,
            RecyclerView colorList,
            NestedScrollView scrollView,
            TextView titleText,
            DiaryItemBinding3 diaryItem
    ) {
        this.background = background;
        this.colorSelect = colorSelect;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.colorList = colorList;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.diaryItem = diaryItem;
    }

    /**
     * Resolves colorSelect, undoButton, redoButton, colorList, scrollView, colorTitleText and
     * diaryItem in that order. id always names the lookup in progress, so when one returns null
     * the break leaves it pointing at that view and the thrown message names it. If redoButton is
     * missing, for instance, colorSelect and undoButton have already been found and the message
     * carries the redoButton resource name.
     */
    public static ColorPickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.colorSelect;
            ColorSelectView colorSelect = (ColorSelectView) ViewFinder.findChildViewById(rootView, id);
            if (colorSelect == null) {
                break missingId;
            }

            id = R.id.undoButton;
            ImageButton undoButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.redoButton;
            ImageButton redoButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = R.id.colorList;
            RecyclerView colorList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.colorTitleText;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.diaryItem;
            // Kept as a plain View because it is handed to the nested binding rather than stored
            // directly.
            View diaryItem = ViewFinder.findChildViewById(rootView, id);
            if (diaryItem == null) {
                break missingId;
            }

            // The root is cast to GlobalEmmoBackground here, so a root of another class fails with
            // ClassCastException only after all children are found; any exception from
            // DiaryItemBinding3.bind also surfaces from this call.
            return new ColorPickerBinding((GlobalEmmoBackground) rootView, colorSelect, undoButton, redoButton, colorList, scrollView, titleText, DiaryItemBinding3.bind(diaryItem));
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate(LayoutInflater) passes a null parent and false. Passing attachToParent true requires a
     * non-null viewGroup.
     */
    public static ColorPickerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.color_picker;
        // attachToRoot stays false so that inflate returns the layout's own root, which is what
        // bind expects.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        // Returns the root view, the same object bind received.
        return background;
    }
}
