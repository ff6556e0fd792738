/*
 * Wraps a no-argument Kotlin function as a Runnable, so it can be handed to any API that expects a
 * Runnable.
 */
package emmo.diary.app.adapter;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public ActionRunnable(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function0 action = this.action;
        switch (kind) {
            // All three branches invoke the same action and then return, so the value of kind has
            // no effect on what run does.
            case 0:                 action.invoke();                 return;             case 1:                 action.invoke();                 return;             default:                 action.invoke();                 return;         }
    }
}
