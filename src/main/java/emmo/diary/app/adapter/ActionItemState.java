/*
 * Holds three mutable Kotlin callbacks on a ChangeListener subclass: one that takes no argument
 * and two that take one argument each.
 */
package emmo.diary.app.adapter;

import listeners.ChangeListener;

public final class ActionItemState extends ChangeListener {
    public kotlin.jvm.functions.Function0 itemAction;
    public kotlin.jvm.functions.Function1 primaryAction;
    public kotlin.jvm.functions.Function1 secondaryAction;
}
