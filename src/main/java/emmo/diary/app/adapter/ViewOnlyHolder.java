package emmo.diary.app.adapter;

import android.view.View;

/**
 * Wraps a bare view that has no binding object.
 */
public final class ViewOnlyHolder extends androidx.recyclerview.widget.G0_2 {
    public ViewOnlyHolder(View view) {
        super(view);
    }
}
