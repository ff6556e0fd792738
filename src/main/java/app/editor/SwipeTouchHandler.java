/*
 * Touch handler for a drag on a RecyclerView, where host is cast to e_2 in b and t and to a List
 * in useIt. On each move event, t scales the reported delta by one of two ratios and moves the
 * view's translationY. It switches decorator.g to another handler when the pointer changes or the
 * drag crosses start.b. Each switch stores the new handler in g and calls it with the previous
 * one.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ob.e_2;

public final class SwipeTouchHandler implements ob.b_2 {
    public Object host;
    public float sameDirectionRatio;
    public float oppositeDirectionRatio;
    public Object motion;

    public boolean useIt() {
        return !((List) this.host).isEmpty();
    }

    @Override
    public boolean b() {
        e_2 decorator = (e_2) this.host;
        ob.a_2 backState = decorator.f;
        ob.b_2 previous = decorator.g;
        decorator.g = backState;
        backState.c(previous);
        return false;
    }

    @Override
    public boolean t(MotionEvent motionEvent) {
        e_2 decorator = (e_2) this.host;
        // If the first pointer is not the one recorded in decorator.b.a, control passes to
        // decorator.f and the event is consumed.
        if (decorator.b.a != motionEvent.getPointerId(0)) {
            ob.b_2 previous = decorator.g;
            ob.a_2 backState = decorator.f;
            decorator.g = backState;
            backState.c(previous);
            return true;
        }
        View view = (RecyclerView) decorator.c.c;
        ob.d_2 attributes = (ob.d_2) this.motion;
        // When attributes.a rejects the event, it is still consumed and the view is left where it
        // is.
        if (!attributes.a(motionEvent, view)) {
            return true;
        }
        float delta = attributes.b;
        boolean forward = attributes.c;
        ob.c_2 start = decorator.b;
        boolean startForward = start.c;
        // Matching directions divide by sameDirectionRatio, and opposite ones by
        // oppositeDirectionRatio. For example, a delta of 30 with a ratio of 3 gives an offset of
        // 10, added to attributes.a.
        float offset = delta / (forward == startForward ? this.sameDirectionRatio : this.oppositeDirectionRatio);
        float translation = attributes.a + offset;
        // The move is kept unless it crosses start.b against the start direction. With start.c
        // true and a backward move it must stay above start.b, and with start.c false and a
        // forward move it must stay below. For example, start.b 0 and a backward translation of -5
        // falls through to the clamp below.
        if ((!startForward || forward || translation > start.b) && (startForward || !forward || translation < start.b)) {
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Elapsed time is from the first historical sample to this event; when it is positive,
            // decorator.j gets offset per millisecond.
            long eventTime = motionEvent.getEventTime() - motionEvent.getHistoricalEventTime(0);
            if (eventTime > 0) {
                decorator.j = offset / ((float) eventTime);
            }
            view.setTranslationY(translation);
            return true;
        }
        float edge = start.b;
        decorator.getClass();
        view.setTranslationY(edge);
        // Moving the event so its y equals start.b keeps it in line with the clamped view before
        // decorator.d takes over.
        motionEvent.offsetLocation(0.0f, edge - motionEvent.getY(0));
        ob.b_2 previous = decorator.g;
        I2.e_2 idleState = decorator.d;
        decorator.g = idleState;
        idleState.J(previous);
        return true;
    }
}
