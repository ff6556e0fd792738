/*
 * Lazy factory that returns one of two context-based values selected by kind. Kind 0 yields a new
 * OverScroller; any other kind yields the scaled touch slop from ViewConfiguration. Callers must
 * know which kind they hold to cast the result.
 */
package app.diary.ui;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import emmo.diary.app.view.ZoomableScrollView;
import emmo.diary.app.view.world.TippingStatsView;

public final class ScrollerSlopFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;

    @Override
    public final Object invoke() {
        ViewConfiguration configuration;
        Context context = this.context;
        switch (kind) {
            case 0: {
                int stability = ZoomableScrollView.DEFAULT_ZERO;
                return new OverScroller(context);
            }

            default: {
                int stability = TippingStatsView.STATE_IDLE;
                configuration = ViewConfiguration.get(context);
                // The int slop is autoboxed because invoke returns Object, so the caller gets an
                // Integer, e.g. a value in pixels already scaled for the screen density.
                return configuration.getScaledTouchSlop();
            }
        }
    }

    public ScrollerSlopFactory(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
