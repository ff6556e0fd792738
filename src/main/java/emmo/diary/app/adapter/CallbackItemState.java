package emmo.diary.app.adapter;

import listeners.ChangeListener;

/**
 * Both callbacks stay null until assigned, so callers must check.
 */
public final class CallbackItemState extends ChangeListener {
    public F9.k_2 onPrimaryClick;
    public F9.k_2 onSecondaryClick;
}
