/*
 * Packs an int tag and an int value into one object that serves three callback roles. As a mapper
 * it returns the stored value whatever its input. As a consumer it uses the tag to choose between
 * two status-mapper updates and a cell-holder update. As an insets listener it pads a view and
 * sets its height from the value plus the bottom inset.
 */
package app.crop.ui;

import status.CreateWorldStatusMapper;
import status.ValueSource;

import mapping.ValueMapper;

import cell.CellHolder;
import cell.InsetsProvider;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;

import graphics.InsetValues;

import insets.InsetsCompat;
import insets.InsetsListener;

import callback.ConsumerCallback;

public final class ConsumerAdapter implements InsetsListener, ValueMapper, ConsumerCallback {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the tag second, the reverse of the field order.
     */
    public ConsumerAdapter(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    /**
     * The argument is cast to Integer, so any other type throws ClassCastException, but the result
     * depends only on the stored value.
     */
    @Override
    public Object apply(Object encodedName) {
        Integer num = (Integer) encodedName;
        return Integer.valueOf(this.value);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((CreateWorldStatusMapper) obj).updateValue(this.value);
                return;
            case 2:
                ((CreateWorldStatusMapper) obj).updateLevel(this.value);
                return;
            // Any tag other than 1 or 2, including the 4 set by the four-argument constructor,
            // treats the argument as a cell holder.
            default:
                {
                    CellHolder cellHolder = (CellHolder) obj;
                    int value = this.value;
                    // only a value of 1 raises the flag; other values leave it as it is
                    if (value == 1) {
                        cellHolder.single = true;
                    }
                    cellHolder.level = value;
                    return;
                }
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insetsCompat) {
        Bitmap.CompressFormat format = UCropActivity.DEFAULT_COMPRESS_FORMAT;
        InsetValues insets = insetsCompat.impl.getInsets(519);
        view.setPaddingRelative(insets.left, 0, insets.right, insets.bottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With a value of 56 and a bottom inset of 24 the height becomes 80. The layout params are
        // reassigned only when the height differs, so an unchanged height requests no new layout.
        int i = this.value + insets.bottom;
        if (layoutParams.height != i) {
            layoutParams.height = i;
            view.setLayoutParams(layoutParams);
        }
        return insetsCompat;
    }

    /**
     * Only the int argument is kept, and the tag is fixed at 4; the provider and both value
     * sources are not stored.
     */
    public ConsumerAdapter(InsetsProvider insetsProvider, int i, ValueSource valueSource, ValueSource valueSource2) {
        this.kind = 4;
        this.value = i;
    }
}
