package emmo.diary.app.adapter;

import listeners.ChangeListener;

/**
 * All three callbacks stay null until assigned.
 */
public final class ActionItemState extends ChangeListener {
    public F9.a_2 onAction;
    public F9.k_2 onPrimaryClick;
    public F9.k_2 onSecondaryClick;
}
