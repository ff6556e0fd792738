/*
 * Forwards a long click to the root view of one of three bindings, picked by viewType, and returns
 * the result of that view's performLongClick.
 */
package emmo.diary.app.adapter;

import android.view.View;

import app.binding.DetailBinding2;
import app.binding.DetailPanelBinding;
import app.binding.StickerCardBinding;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final int viewType;
    public final androidx.viewbinding.ViewBinding target;

    public ItemLongClickListener2(androidx.viewbinding.ViewBinding target, int viewType) {
        this.viewType = viewType;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A viewType of 0 expects a DetailBinding2, 1 expects a StickerCardBinding, and any other
        // value expects a DetailPanelBinding; a binding of the wrong type throws
        // ClassCastException.
        switch (viewType) {
            case 0:                 return ((DetailBinding2) target).root.performLongClick();
            case 1:                 return ((StickerCardBinding) target).getRoot().performLongClick();
            default:                 return ((DetailPanelBinding) target).root.performLongClick();
        }
    }
}
