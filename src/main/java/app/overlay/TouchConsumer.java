/*
 * Touch listener whose answer is fixed by its constructor: the one taking a dialog gives type 0
 * and the no-argument one gives type 1.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.base.BaseBottomSheetDialog;
import emmo.diary.base.BaseBindingBubbleDialog;

public final class TouchConsumer implements View.OnTouchListener {
    public final int type;

    /**
     * None of the three arguments is stored; they only select type 0.
     */
    public TouchConsumer(BaseBottomSheetDialog baseBottomSheetDialog, WindowManager.LayoutParams layoutParams, int xy) {
        type = 0;
    }

    public TouchConsumer() {
        type = 1;
    }

    // type 0 lets the touch pass through, type 1 consumes it
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0: {
                int state = BaseBindingBubbleDialog.touchState;
                return false;
            }
            default:
                return true;
        }
    }
}
