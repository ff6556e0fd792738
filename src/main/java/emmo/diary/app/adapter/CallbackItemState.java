/*
 * ChangeListener subclass that holds two mutable one-argument Kotlin click callbacks.
 */
package emmo.diary.app.adapter;

import listeners.ChangeListener;

public final class CallbackItemState extends ChangeListener {
    public kotlin.jvm.functions.Function1 onPrimaryClick;
    public kotlin.jvm.functions.Function1 onSecondaryClick;
}
