/*
 * Plays two roles: as a ViewAction it moves a SideSheetBehavior to a requested state, and as a
 * Listener it forwards an int to an EventSink, with kind choosing the event. The target field is
 * cast to whatever the chosen path needs.
 */
package sidesheet;

import media.Anchor;
import media.EventSink;

import mediautil.Listener;

import playback.ReloadListener;

import runnables.SettleRunnable;

import accessibility.ActionArgs;
import accessibility.ViewAction;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetStateAction implements ViewAction, Listener {
    public final Object target;
    public final int value;
    public final int kind;

    public SideSheetStateAction(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        EventSink invoke = (EventSink) obj;
        // Kind 2 reports a content change using the target's content field. Every other kind
        // reports an anchor change, with the target as the anchor.
        switch (i) {
            case 2:
                invoke.onContentChanged(((ReloadListener) this.target).content, this.value);
                return;
            default:
                invoke.onAnchorChanged((Anchor) this.target, this.value);
                return;
        }
    }

    @Override
    public boolean perform(View child, ActionArgs commandArguments) {
        SideSheetBehavior mSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.value;
        // Values 1 and 2 are rejected with an IllegalArgumentException, whose message says they
        // must not be set externally.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(androidx.concurrent.futures.a_2.p(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        // If the reference still holds a view, settling goes through a SettleRunnable. With no
        // reference or a cleared one, the value is passed straight to s.
        Reference reference = mSheetBehavior.p;
        if (reference != null && reference.get() != null) {
            View view = (View) mSheetBehavior.p.get();
            SettleRunnable settleRunnable = new SettleRunnable(mSheetBehavior, i, 3);
            ViewParent parent = view.getParent();
            // If the parent has a layout pending and the view is attached, the runnable is posted
            // so it runs after that layout. Otherwise it runs at once.
            if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
                view.post(settleRunnable);
                return true;
            }
            settleRunnable.run();
            return true;
        }
        mSheetBehavior.s(i);
        // Every path that does not throw reports the action as handled.
        return true;
    }
}
